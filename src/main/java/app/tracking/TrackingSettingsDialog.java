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
import com.calrator.solitaire.SoundManager;

/**
 * Dialog pointing the player to the iOS tracking settings, with "iOS SETTINGS" and "NOT NOW"
 * buttons.
 */
public class TrackingSettingsDialog extends Dialog {
    GameCore game;

    public TrackingSettingsDialog(GameCore game, Window.WindowStyle windowStyle) {
        super("", windowStyle);
        this.game = game;

        Color white = Color.i;

        // Dims the stage behind the dialog
        e_2 overlay = new e_2(game.stage.pixel);
        overlay.B(new Color(0.0f, 0.0f, 0.0f, 0.7f));
        getStyle().stageBackground = new m_2(overlay);

        getContentTable().defaults().n(10.0f, 35.0f, 10.0f, 35.0f);
        getButtonTable().defaults().n(20.0f, 10.0f, 0.0f, 10.0f);
        Label.LabelStyle bodyStyle = new Label.LabelStyle(game.stage.font, Color.valueOf("#343434"));

        Label bodyLabel = new Label("To receive relevant Ads to your interests, please enable Tracking in your Apple iOS settings.", bodyStyle);
        bodyLabel.i(true);
        bodyLabel.setAlignment(1);
        getContentTable().add(bodyLabel).B(520.0f);

        c_2 upRegion = game.stage.atlas.m("button");
        upRegion.q(white);
        c_2 downRegion = game.stage.atlas.m("button");
        c_2 disableRegion = game.stage.atlas.m("button");
        Color disableColour = Color.valueOf("#757575");
        // A copy is tinted so disableColour stays opaque for disabledFontColor; only the disabled
        // background gets alpha 0.2.
        Color tintedDisableColour = new Color(disableColour);
        tintedDisableColour.a = 0.2f;
        disableRegion.q(tintedDisableColour);
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle(new j_2(upRegion), new j_2(downRegion), null, game.stage.font);
        textButtonStyle.disabled = new j_2(disableRegion);
        textButtonStyle.downFontColor = white;
        textButtonStyle.fontColor = Color.e;
        textButtonStyle.disabledFontColor = disableColour;

        TextButton okButton = new TextButton("iOS SETTINGS", textButtonStyle);
        TextButton cancelButton = new TextButton("NOT NOW", textButtonStyle);

        getButtonTable().add(okButton).B(250.0f).i(95.0f).a(8);
        n(okButton, true);
        getButtonTable().add(cancelButton).B(250.0f).i(95.0f).a(16);
        n(cancelButton, false);

        f(false);
        padTop(30.0f);
        padBottom(30.0f);
        // Start fully transparent
        getColor().a = 0.0f;
    }

    @Override
    protected void result(Object result) {
        super.result(result);

        // The button sound plays for every result, before the Boolean check.
        game.controller.playSound(SoundManager.SoundEffect.COMMON_BUTTON);

        // The cast needs a Boolean result; null or any other type throws here. Only true opens
        // settings and calls cancel().
        if((Boolean) result) {
            // Settings are opened before cancel(), so cancel() runs only if openTrackingSettings
            // returns normally.
            game.openTrackingSettings();
            cancel();
        }
    }
}
