/*
 * Shows the available products as ProductRows, with restore and cancel buttons, in a dialog that
 * starts hidden and fully transparent. The constructor lays out whatever products are available at
 * that moment. rebuildItems later clears the content and rebuilds it with a title and either
 * product rows or a "no items" label, and resets the buttons to match. Restore asks
 * PurchaseManager to restore and then closes the dialog; cancel zeroes the alpha and removes the
 * dialog.
 */
package solitaire.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.calrator.solitaire.SoundManager;

public class StoreDialog extends Dialog {
    com.calrator.solitaire.GameCore game;
    /**
     * Kept as fields so rebuildItems can re-add the same button instances after clearing the
     * button table. Field initializers run after super(...), so getSkin() already returns the
     * constructor's skin.
     */
    private final TextButton restoreButton = new TextButton("RESTORE", getSkin());
    private final TextButton cancelButton = new TextButton("CANCEL", getSkin());

    public StoreDialog(final com.calrator.solitaire.GameCore game, Skin skin) {
        super("", skin);
        this.game = game;
        // Defaults apply only to cells added afterwards; the later pad(10) overrides them for the
        // two buttons.
        getButtonTable().defaults().pad(30, 10, 30, 10);
        getContentTable().defaults().padLeft(80).padRight(80).space(20);
        setColor(game.assets.colors.get(game.game.getBackground()));
        getTitleLabel().setAlignment(Align.center);

        // Products that are not yet available when the dialog is built are left out until
        // rebuildItems runs.
        for (Product p : Product.values()) {
            if (p.available) {
                ProductRow itemRow = new ProductRow(game, p);
                getContentTable().add(itemRow).width(780).row();
            }
        }

        //restore
        getButtonTable().defaults().pad(10);
        getButtonTable().add(restoreButton).width(200).height(75).row();
        restoreButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                game.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
                game.purchases.restorePurchases();
                cancel();
                super.clicked(event, x, y);
            }
        });

        //cancel button
        getButtonTable().add(cancelButton).width(200).height(75).row();
        // Captures the dialog itself for use inside the anonymous listener.
        final StoreDialog dialog = this;
        cancelButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                game.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
                // Alpha 0 makes the dialog invisible immediately, and remove() detaches it from
                // its parent.
                dialog.getColor().a = 0;
                remove();
                super.clicked(event, x, y);
            }
        });

        padBottom(20);
        setVisible(false);
        getColor().a = 0;
    }

   @Override
   protected void result(Object object) {
      super.result(object);
      // Expects a Boolean result value; true requests a restore.
      boolean value = ((Boolean) object);
      if (value) {
         game.purchases.restorePurchases();
      }
   }

    public void rebuildItems() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        getContentTable().clear();
        // text() adds the title label to the content table, so the title is always the first
        // child.
        text("PURCHASE STORE", game.assets.skin.get("title", Label.LabelStyle.class));
        getContentTable().row();
        for (Product product : Product.values()) {
            if (product.available) {
                ProductRow itemRow = new ProductRow(game, product);
                getContentTable().add(itemRow).width(550).height(75).row();
            }
        }

        // More than one child means at least one product row besides the title. With the title
        // alone, the count is 1, so the no-items label is shown and the restore button is left
        // out.
        if (getContentTable().getChildren().size > 1) {
            getButtonTable().clear();
            getButtonTable().add(restoreButton).width(180).height(70).row();
        }
        else {
            Label noItemsLabel = new Label("NO ITEM FOUND TO BUY", getSkin());
            noItemsLabel.setAlignment(Align.center);
            getContentTable().add(noItemsLabel).width(550);
            getButtonTable().clear();
        }
        // Both branches clear the button table, so cancel is re-added exactly once and always
        // last.
        getButtonTable().add(cancelButton).width(180).height(70);
    }

}
