package rating;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.calrator.solitaire.GameCore;
import com.calrator.solitaire.SoundManager;

import dialogs.Dialog2;

public class RatingDialog extends Dialog2 {
	private final StarRatingWidget starRating;
	public final EmailPromptDialog emailDialog;
	public RatingDialog(final GameCore game){
		super(game, "");
		starRating = new StarRatingWidget(game, 600f);
		emailDialog = new EmailPromptDialog(game);
		c().setAlignment(Align.center);
		i().defaults().m(10f);
		h().defaults().n(20, 8, 10, 8);
		Label instructionLabel = new Label("HOPE YOU ARE ENJOYING OUR GAME ?", game.stage.skin);
		instructionLabel.i(true);
		instructionLabel.setAlignment(Align.center);
		instructionLabel.setColor(Color.i);
		i().add(instructionLabel).B(670f).u();
		i().add(starRating).u();
		TextButton b = new TextButton("NOT NOW", game.stage.skin);
		h().add(b).B(200f).i(60f).a(Align.left);
		n(b, false);
		b = new TextButton("SUBMIT", game.stage.skin);
		h().add(b).B(200f).i(60f).a(Align.center);
		n(b, true);
		l(Keys.ENTER, Boolean.TRUE);

		pack();
		getColor().d = 0;
		emailDialog.getColor().d = 0;
		padBottom(20);
	}
	
	@Override protected void m(Object object) {
		game.controller.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
		// The cast assumes every result is a Boolean; null or any other type throws here. FALSE
		// from NOT NOW skips straight to super.m.
		if ((Boolean)object) {
			switch (starRating.getRatingLevel()) {
			// Rating 0 means no star has been touched yet.
			case NONE:
				game.showMessage("Please rate first.");
				cancel();
				break;

			case NEGATIVE: // 1 - 3 stars: offer the e-mail dialog
				// The stage has to be read before remove(), after which getStage() returns null,
				// so that the email dialog opens on the same stage.
				Stage stage = getStage();
				remove();
				emailDialog.o(stage);
				break;
				
			case POSITIVE: // 4 - 5 stars
				game.openStorePage();
				remove();
				break;
			}
		}
		// Reached for every result, including after remove() in the NEGATIVE and POSITIVE
		// branches.
		super.m(object);
	}
}
