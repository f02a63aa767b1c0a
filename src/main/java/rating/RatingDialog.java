/*
 * Shows a star-rating prompt and, on SUBMIT, branches on the widget's rating level. With no rating
 * it shows a message; a low rating swaps this dialog for EmailPromptDialog on the same stage; a
 * high rating calls core.rateGame. The email dialog is created once, together with this dialog,
 * and kept in a public field.
 */
package rating;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.calrator.solitaire.GameCore;
import com.calrator.solitaire.SoundManager;

import app.base.Dialog2;

public class RatingDialog extends Dialog2 {
	private final StarRatingWidget starRating;
	public final EmailPromptDialog emailDialog;
	public RatingDialog(final GameCore game){
		super(game, "");
		starRating = new StarRatingWidget(game, 600f);
		emailDialog = new EmailPromptDialog(game);
		getTitleLabel().setAlignment(Align.center);
		getContentTable().defaults().pad(10f);
		getButtonTable().defaults().pad(20, 8, 10, 8);
		Label instructionLabel = new Label("HOPE YOU ARE ENJOYING OUR GAME ?", game.assets.skin);
		instructionLabel.setWrap(true);
		instructionLabel.setAlignment(Align.center);
		instructionLabel.setColor(Color.WHITE);
		getContentTable().add(instructionLabel).width(670f).row();
		getContentTable().add(starRating).row();
		TextButton b = new TextButton("NOT NOW", game.assets.skin);
		getButtonTable().add(b).width(200f).height(60f).align(Align.left);
		setObject(b, false);
		b = new TextButton("SUBMIT", game.assets.skin);
		getButtonTable().add(b).width(200f).height(60f).align(Align.center);
		setObject(b, true);
		key(Keys.ENTER, Boolean.TRUE);

		pack();
		getColor().a = 0;
		// Both dialogs start fully transparent. The email dialog is only shown later, from result.
		emailDialog.getColor().a = 0;
		padBottom(20);
	}
	
	@Override protected void result(Object object) {
		core.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
		// The cast assumes every result is a Boolean; null or any other type throws here. FALSE
		// from NOT NOW skips straight to super.result.
		if ((Boolean)object) {
			switch (starRating.getRatingLevel()) {
			case NONE:
				core.showMessage("Please rate first.");
				// Calls cancel() rather than remove(), so when no stars are chosen the dialog
				// stays attached for another try.
				cancel();
				break;

			case NEGATIVE: // 1 - 3 stars: offer the e-mail dialog
				// The stage is read before remove(), since a removed actor no longer has a stage
				// to pass to emailDialog.show.
				Stage stage = getStage();
				remove();
				emailDialog.show(stage);
				break;
				
			case POSITIVE: // 4 - 5 stars
				core.rateGame();
				remove();
				break;
			}
		}
		super.result(object);
	}
}
