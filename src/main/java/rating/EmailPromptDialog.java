package rating;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.calrator.solitaire.AppConfig;
import com.calrator.solitaire.GameCore;
import com.calrator.solitaire.SoundManager;

import dialogs.Dialog2;

public class EmailPromptDialog extends Dialog2 {
	public EmailPromptDialog(final GameCore game){
		super(game, "");
		c().setAlignment(Align.center);
		i().defaults().m(10f);
		h().defaults().n(20, 8, 10, 8);
		Label instructionLabel = new Label("WE WANT TO IMPROVE THIS GAME WITH YOUR HELP. DO YOU WANT TO SEND AN EMAIL WITH YOUR SUGGESTIONS?", game.stage.skin);
		instructionLabel.setAlignment(Align.center);
		instructionLabel.i(true);
		instructionLabel.setColor(Color.i);
		i().add(instructionLabel).B(670f).u();
		TextButton b = new TextButton("NO", game.stage.skin);
		h().add(b).B(150f).i(60f);
		n(b, Boolean.FALSE);
		b = new TextButton("YES", game.stage.skin);
		h().add(b).B(150f).i(60f).a(Align.left);
		n(b, true);
		l(Keys.ENTER, Boolean.TRUE);

		pack();
		getColor().d = 0;
		padBottom(20);
	}
	
	/**
	 * Only a TRUE result sends the email and removes the dialog; any other result, including the
	 * NO button's FALSE, just plays the sound and reaches super.m.
	 */
	@Override protected void m(Object object) {
		game.controller.playSound(SoundManager.SoundEffect.COMMON_BUTTON);

		if (object instanceof Boolean) {
			if ((Boolean)object) {
				game.sendEmail(AppConfig.publisher.getEmailAddress());
				remove();
			}
		}
		// Runs for every result, also after remove() on YES.
		super.m(object);
	}

}
