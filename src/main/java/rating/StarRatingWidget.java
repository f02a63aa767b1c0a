/*
 * Draws a banner with five star images over it and turns touches and drags into a rating from 1 to
 * 5. onTouch finds the star under the pointer, and setRating lights that star and each one before
 * it. getRatingLevel maps the stored count to NONE, NEGATIVE or POSITIVE.
 */
package rating;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.calrator.solitaire.GameCore;
import com.calrator.solitaire.SoundManager;

import java.util.LinkedList;

public class StarRatingWidget extends Group{
	
	final LinkedList<StarImage> stars;
	final GameCore game;
	/**
	 * 0 means no star has been chosen yet; otherwise it holds the chosen star's index plus one.
	 */
	int rating = 0;
	public StarRatingWidget(GameCore game, float maxwidth){
		this.game = game;
		stars = new LinkedList<StarImage>();
		
		setSize(maxwidth, 164);
		Actor banner = new Image(game.assets.uiAtlas.findRegion("five_star"));
		banner.setSize(getWidth(), getHeight());
		addActor(banner);
		
		for (int i = 0;i < 5;i++){
			StarImage star = new StarImage(game.assets.uiAtlas.findRegion("star"), i);
			stars.add(star);
			layoutStar(i);
			addActor(star);
		}
		
		addListener(new InputListener() {
			@Override public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				onTouch(x, y);
				// Returning true claims the touch, so later touchDragged calls reach this listener
				// and dragging across the stars updates the rating.
				return true;
			}
			
			@Override public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				onTouch(x, y);
				super.touchDragged(event, x, y, pointer);
			}
		});
	}
	
	void onTouch(float x, float y) {
		// Stars are added after the banner, so they are hit first; a hit on the banner or on empty
		// space is ignored.
		Actor hitter = hit(x, y, true);
		if (hitter instanceof StarImage) {
			StarImage image = (StarImage) hitter;
			setRating(image.index);
		}
	}
	
	void layoutStar(int no){
		StarImage star = stars.get(no);
		float w = getWidth();
		float h = getHeight();

		// Places the stars in an arc around the centre. For width 600 the outer stars sit at x 54
		// and 546, and the middle star is highest and largest, at scale 1.25.
		switch (no) {
		case 0:
			star.setScale(0.95f);
			star.setPosition(w * 0.5f - w * .41f, h * 0.33f,
					Align.center);
			break;
		case 1:
			star.setScale(1.05f);
			star.setPosition(w * 0.5f - w * .2150f, h * 0.42f,
					Align.center);
			break;
		case 2:
			star.setScale(1.25f);
			star.setPosition(w * 0.5f, h * 0.58f, Align.center);
			break;
		case 3:
			star.setScale(1.05f);
			star.setPosition(w * 0.5f + w * .2175f, h * 0.42f,
					Align.center);
			break;
		case 4:
			star.setScale(0.95f);
			star.setPosition(w * 0.5f + w * .41f, h * 0.33f,
					Align.center);
			break;
		}
		star.getColor().a = 0;
	}
	
	void setRating(int starIndex) {
		
		// Skipping a repeat keeps a drag over one star from replaying the sound.
		if (this.rating == starIndex + 1) return; //if set the same rating, do nothing.
		
		for(int i = 0; i < stars.size(); i++) {
			// For starIndex 2, stars 0 to 2 get alpha 1 and stars 3 and 4 get alpha 0, giving
			// rating 3.
			stars.get(i).getColor().a = i<=starIndex ? 1f : 0f;
		}
		
		game.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
		this.rating = starIndex + 1;
	}
	
	RatingLevel getRatingLevel() {
		if (rating == 0)return RatingLevel.NONE;
		if (rating > 3)	return RatingLevel.POSITIVE;
		
		return RatingLevel.NEGATIVE;
	}
}
