/*
 * Builds one table row for a product: its title, its price text, and either a static BOUGHT label
 * or a BUY button. Clicking BUY plays the button sound and passes the product to game.purchases,
 * which starts a purchase only when the store is ready. The row copies the product's fields once
 * at construction, so later price or purchased changes appear only after StoreDialog rebuilds its
 * rows.
 */
package solitaire.store;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.calrator.solitaire.SoundManager;

public class ProductRow extends Table {
    com.calrator.solitaire.GameCore game;

    ProductRow(final com.calrator.solitaire.GameCore game, final Product product) {
        super(game.assets.skin);
        this.game = game;
        Label label1 = new Label(product.title, getSkin());
        label1.setAlignment(Align.center);
        add(label1).width(210).padRight(10).padLeft(10).align(Align.left);

        Label label2 = new Label(product.price, getSkin());
        label2.setAlignment(Align.center);
        add(label2).width(260).padRight(10).padLeft(10);

        Actor label3;
        // The purchased flag picks the widget for the third column; both branches land in the same
        // cell, so the columns stay aligned.
        if (product.purchased) {
            label3 = new Label("BOUGHT", game.assets.skin);
            ((Label) label3).setAlignment(Align.center);

        }
        else {
            label3 = new TextButton("BUY", getSkin());
            label3.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    game.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
                    game.purchases.launchPurchase(product);
                    super.clicked(event, x, y);
                }
            });
        }

        // The label and the button share one 140 by 60 cell, so the row width is the same in both
        // states.
        add(label3).width(140).height(60).padLeft(10).padRight(10);
    }
}
