/*
 * Builds a modal prompt that explains the upcoming iOS ad-tracking permission request. It has a
 * dimmed stage backdrop, a centred title taken from TrackingConsent.message, a wrapped body text
 * and one CONTINUE button. Clicking the button sends true to result. result then takes the dialog
 * off the stage at once, records that the prompt was requested and turns ads on through GameCore.
 */
package app.tracking;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.calrator.solitaire.GameCore;

public class IosAdsPermissionDialog extends Dialog {
    GameCore game;

    public IosAdsPermissionDialog(GameCore game, Window.WindowStyle windowStyle) {
        super("", windowStyle);
        this.game = game;

        Color white = Color.WHITE;

        // Dims the stage behind the dialog
        Sprite overlay = new Sprite(game.assets.whiteSquare);
        overlay.setColor(new Color(0.0f, 0.0f, 0.0f, 0.7f));
        getStyle().stageBackground = new SpriteDrawable(overlay);

        // Cell padding is top 10, left 35, bottom 10, right 35 in libGDX's pad order, so the text
        // keeps 35 units clear of each side.
        getContentTable().defaults().pad(10.0f, 35.0f, 10.0f, 35.0f);
        getButtonTable().defaults().space(20.0f);
        Label.LabelStyle headerStyle = new Label.LabelStyle(game.assets.defaultFont, Color.valueOf("#343434"));
        Label.LabelStyle contentStyle = new Label.LabelStyle(game.assets.defaultFont, Color.valueOf("#343434"));

        // The title text is read once here, so TrackingConsent.refresh must run before
        // construction for the OS version to appear.
        Label titleLabel = new Label(TrackingConsent.message, headerStyle);
        titleLabel.setWrap(true);
        titleLabel.setAlignment(Align.center);
        // A wrapping label needs a fixed cell width to break lines at; row() puts the body below
        // the title.
        getContentTable().add(titleLabel).width(500.0f).row();

        Label bodyLabel = new Label(
            "This version of iOS requires us to ask permission to show personalized and relevant ads to you. Tap 'Allow' on the next screen to give permission to show ads that are more relevant to you.\n" +
            "\n" +
            "If disabled, you will still see ads, but these ads may not be as relevant to you.",
            contentStyle
        );
        bodyLabel.setWrap(true);
        bodyLabel.setAlignment(Align.center);
        getContentTable().add(bodyLabel).width(550.0f);

        // All three button states cut the same "button" patch from legalAtlas and differ only in
        // tint: white when up, untinted when down, and grey at 0.2 alpha when disabled.
        NinePatch upRegion = game.assets.legalAtlas.createPatch("button");
        upRegion.setColor(white);
        NinePatch downRegion = game.assets.legalAtlas.createPatch("button");
        NinePatch disableRegion = game.assets.legalAtlas.createPatch("button");
        Color disableColour = Color.valueOf("#757575");
        // Copied so that lowering alpha leaves disableColour opaque for use as disabledFontColor.
        Color tintedDisableColour = new Color(disableColour);
        tintedDisableColour.a = 0.2f;
        disableRegion.setColor(tintedDisableColour);
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle(new NinePatchDrawable(upRegion), new NinePatchDrawable(downRegion), null, game.assets.defaultFont);
        textButtonStyle.disabled = new NinePatchDrawable(disableRegion);
        textButtonStyle.downFontColor = white;
        textButtonStyle.fontColor = Color.BLACK;
        textButtonStyle.disabledFontColor = disableColour;

        TextButton okButton = new TextButton("CONTINUE", textButtonStyle);

        getButtonTable().add(okButton).width(220.0f).height(90.0f).align(Align.left);
        // Clicking the button makes Dialog call result with true.
        setObject(okButton, true);
        setMovable(false);
        padTop(30.0f);
        padBottom(30.0f);
        // Start fully transparent
        getColor().a = 0.0f;
    }

    @Override
    protected void result(Object result) {
        super.result(result);

        if((Boolean) result) {
            // Zero alpha plus remove() take the dialog off the stage immediately.
            getColor().a = 0.0f;
            remove();

            // Recorded before ads are switched on, so the flag is already set even if
            // setAdsEnabled throws.
            game.game.setAttPopupRequested(true);
            game.setAdsEnabled(true);
        }
    }
}
