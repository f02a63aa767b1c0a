/*
 * Builds a modal dialog that asks the player to enable tracking in the system settings, with a
 * dimmed stage backdrop, one wrapped message and two buttons. iOS SETTINGS maps to true and NOT
 * NOW to false. result plays a button sound for either button. For true, it also opens the
 * tracking settings through GameCore and keeps the dialog on stage.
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
import com.calrator.solitaire.SoundManager;

public class TrackingSettingsDialog extends Dialog {
    GameCore game;

    public TrackingSettingsDialog(GameCore game, Window.WindowStyle windowStyle) {
        super("", windowStyle);
        this.game = game;

        Color white = Color.WHITE;

        // Dims the stage behind the dialog
        Sprite overlay = new Sprite(game.assets.whiteSquare);
        overlay.setColor(new Color(0.0f, 0.0f, 0.0f, 0.7f));
        getStyle().stageBackground = new SpriteDrawable(overlay);

        getContentTable().defaults().pad(10.0f, 35.0f, 10.0f, 35.0f);
        // Button cells get 20 units above them and 10 on each side, so the two buttons sit 20
        // apart.
        getButtonTable().defaults().pad(20.0f, 10.0f, 0.0f, 10.0f);
        Label.LabelStyle bodyStyle = new Label.LabelStyle(game.assets.defaultFont, Color.valueOf("#343434"));

        Label bodyLabel = new Label("To receive relevant Ads to your interests, please enable Tracking in your Apple iOS settings.", bodyStyle);
        bodyLabel.setWrap(true);
        bodyLabel.setAlignment(Align.center);
        // The fixed width of 520 gives the wrapping label a line length to break at.
        getContentTable().add(bodyLabel).width(520.0f);

        NinePatch upRegion = game.assets.legalAtlas.createPatch("button");
        upRegion.setColor(white);
        NinePatch downRegion = game.assets.legalAtlas.createPatch("button");
        // Every state uses the same patch and only the tint differs. The disabled tint is a copy
        // of #757575 at 0.2 alpha, so the disabled font colour stays opaque.
        NinePatch disableRegion = game.assets.legalAtlas.createPatch("button");
        Color disableColour = Color.valueOf("#757575");
        Color tintedDisableColour = new Color(disableColour);
        tintedDisableColour.a = 0.2f;
        disableRegion.setColor(tintedDisableColour);
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle(new NinePatchDrawable(upRegion), new NinePatchDrawable(downRegion), null, game.assets.defaultFont);
        textButtonStyle.disabled = new NinePatchDrawable(disableRegion);
        textButtonStyle.downFontColor = white;
        textButtonStyle.fontColor = Color.BLACK;
        textButtonStyle.disabledFontColor = disableColour;

        TextButton okButton = new TextButton("iOS SETTINGS", textButtonStyle);
        TextButton cancelButton = new TextButton("NOT NOW", textButtonStyle);

        getButtonTable().add(okButton).width(250.0f).height(95.0f).align(Align.left);
        setObject(okButton, true);
        getButtonTable().add(cancelButton).width(250.0f).height(95.0f).align(Align.right);
        // Dialog calls result with the object mapped to the clicked button, so NOT NOW yields
        // false and skips the settings branch.
        setObject(cancelButton, false);

        setMovable(false);
        padTop(30.0f);
        padBottom(30.0f);
        // Start fully transparent
        getColor().a = 0.0f;
    }

    @Override
    protected void result(Object result) {
        super.result(result);

        // The click sound plays before the branch, so both buttons make it.
        game.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);

        if((Boolean) result) {
            game.openTrackingSettings();
            // cancel() stops Dialog from hiding itself after this result, so the dialog stays up
            // while the settings open; NOT NOW leaves hiding to Dialog.
            cancel();
        }
    }
}
