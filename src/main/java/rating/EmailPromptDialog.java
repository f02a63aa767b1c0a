/*
 * Builds a two-button dialog that asks whether to send suggestions by e-mail, wiring NO to FALSE
 * and both YES and the Enter key to TRUE as result objects. result then passes the publisher
 * address to core.sendFeedback on TRUE before detaching the dialog.
 */
package rating;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.calrator.solitaire.AppConfig;
import com.calrator.solitaire.GameCore;
import com.calrator.solitaire.SoundManager;

import app.base.Dialog2;

public class EmailPromptDialog extends Dialog2 {
	public EmailPromptDialog(final GameCore game){
		super(game, "");
		getTitleLabel().setAlignment(Align.center);
		getContentTable().defaults().pad(10f);
		getButtonTable().defaults().pad(20, 8, 10, 8);
		Label instructionLabel = new Label("WE WANT TO IMPROVE THIS GAME WITH YOUR HELP. DO YOU WANT TO SEND AN EMAIL WITH YOUR SUGGESTIONS?", game.assets.skin);
		instructionLabel.setAlignment(Align.center);
		instructionLabel.setWrap(true);
		instructionLabel.setColor(Color.WHITE);
		getContentTable().add(instructionLabel).width(670f).row();
		TextButton b = new TextButton("NO", game.assets.skin);
		getButtonTable().add(b).width(150f).height(60f);
		setObject(b, Boolean.FALSE);
		b = new TextButton("YES", game.assets.skin);
		getButtonTable().add(b).width(150f).height(60f).align(Align.left);
		setObject(b, true);
		// Enter behaves like YES, so pressing it sends the feedback e-mail.
		key(Keys.ENTER, Boolean.TRUE);

		pack();
		// Alpha starts at zero, so the dialog is fully transparent until its colour alpha is
		// raised.
		getColor().a = 0;
		padBottom(20);
	}
	
	/**
	 * Only a TRUE result sends the email and removes the dialog; any other result, including the
	 * NO button's FALSE, just plays the sound and reaches super.result.
	 */
	@Override protected void result(Object object) {
		core.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);

		if (object instanceof Boolean) {
			if ((Boolean)object) {
				core.sendFeedback(AppConfig.publisher.getEmailAddress());
				remove();
			}
		}
		// Runs for every result, including TRUE after remove().
		super.result(object);
	}

}
