package app.tracking;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.c_2;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.j_2;
import com.badlogic.gdx.scenes.scene2d.utils.m_2;
import com.calrator.solitaire.GameCore;

/**
 * Single-button dialog; a true result hides it, records that permission was asked, then requests
 * tracking permission.
 */
public class IosAdsPermissionDialog extends Dialog {
    GameCore game;

    public IosAdsPermissionDialog(GameCore game, Window.WindowStyle windowStyle) {
        super("", windowStyle);
        this.game = game;

        Color white = Color.i;

        // Dims the stage behind the dialog
        e_2 overlay = new e_2(game.stage.pixel);
        overlay.B(new Color(0.0f, 0.0f, 0.0f, 0.7f));
        getStyle().stageBackground = new m_2(overlay);

        getContentTable().defaults().n(10.0f, 35.0f, 10.0f, 35.0f);
        getButtonTable().defaults().t(20.0f);
        Label.LabelStyle headerStyle = new Label.LabelStyle(game.stage.font, Color.valueOf("#343434"));
        Label.LabelStyle contentStyle = new Label.LabelStyle(game.stage.font, Color.valueOf("#343434"));

        // The title copies TrackingConsent.message at construction, so TrackingConsent.refresh
        // must run first for the OS version to show.
        Label titleLabel = new Label(TrackingConsent.message, headerStyle);
        titleLabel.i(true);
        titleLabel.setAlignment(1);
        getContentTable().add(titleLabel).B(500.0f).u();

        Label bodyLabel = new Label(
            "This version of iOS requires us to ask permission to show personalized and relevant ads to you. Tap 'Allow' on the next screen to give permission to show ads that are more relevant to you.\n" +
            "\n" +
            "If disabled, you will still see ads, but these ads may not be as relevant to you.",
            contentStyle
        );
        bodyLabel.i(true);
        bodyLabel.setAlignment(1);
        getContentTable().add(bodyLabel).B(550.0f);

        c_2 upRegion = game.stage.atlas.m("button");
        upRegion.q(white);
        c_2 downRegion = game.stage.atlas.m("button");
        c_2 disableRegion = game.stage.atlas.m("button");
        Color disableColour = Color.valueOf("#757575");
        // A copy is tinted so disableColour stays opaque for disabledFontColor while only the
        // disabled background gets alpha 0.2.
        Color tintedDisableColour = new Color(disableColour);
        tintedDisableColour.a = 0.2f;
        disableRegion.q(tintedDisableColour);
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle(new j_2(upRegion), new j_2(downRegion), null, game.stage.font);
        textButtonStyle.disabled = new j_2(disableRegion);
        textButtonStyle.downFontColor = white;
        textButtonStyle.fontColor = Color.e;
        textButtonStyle.disabledFontColor = disableColour;

        TextButton okButton = new TextButton("CONTINUE", textButtonStyle);

        getButtonTable().add(okButton).B(220.0f).i(90.0f).a(8);
        n(okButton, true);
        f(false);
        padTop(30.0f);
        padBottom(30.0f);
        // Start fully transparent
        getColor().a = 0.0f;
    }

    @Override
    protected void result(Object result) {
        super.result(result);

        // The cast needs a Boolean result; null or any other type throws here. Nothing in this
        // method acts on false.
        if((Boolean) result) {
            // Alpha goes back to 0, the same starting state the constructor sets.
            getColor().a = 0.0f;
            remove();

            // Recorded before the request, so the flag is already set even if
            // requestTrackingPermission throws.
            game.game.setPermissionAsked(true);
            game.requestTrackingPermission(true);
        }
    }
}
