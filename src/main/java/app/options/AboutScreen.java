/*
 * Builds an about page with title and publisher labels, three link buttons, a row of social icons
 * and a back button, all created once in the constructor. The widgets are kept and only re-added
 * to freshly cleared tables by buildLayout, which refresh calls. A click plays the common button
 * sound, then opens a web page or the rating dialog and reports an analytics event; an icon opens
 * the matching social page. The rating dialog and its e-mail dialog sit on the stage, so
 * buildLayout shows them again while they are attached and onHide detaches them.
 */
package app.options;

import links.AnalyticsEvent;
import app.links.SocialLink;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calrator.solitaire.AppConfig;
import com.calrator.solitaire.GameCore;
import com.calrator.solitaire.SoundManager;

import rating.RatingDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class AboutScreen
extends BaseScreen {
    final Table contentTable;
    final Label titleLabel;
    final Label byLabel;
    /**
     * Holds the three link buttons in label order, and buildLayout adds them to the content table
     * in that order.
     */
    final ArrayList<TextButton> linkButtons;
    final Label followLabel;
    final Table linksTable;
    final RatingDialog ratingDialog;
    final Table backTable;
    final TextButton backButton;

    public AboutScreen(GameCore gameCore) {
        super(gameCore);
        this.contentTable = new Table();
        this.titleLabel = new Label(AppConfig.appName + "-" + AppConfig.versionName, this.app.assets.skin);
        this.byLabel = new Label("By " + AppConfig.publisher.getDisplayName() + "(" + AppConfig.publisher.getStoreSlug() + ")", this.app.assets.skin);
        this.linkButtons = new ArrayList();
        this.followLabel = new Label("follow for updates", this.app.assets.skin);
        this.linksTable = new Table();
        this.ratingDialog = new RatingDialog(this.app);
        this.backTable = new Table();
        this.backButton = new TextButton("BACK", this.app.assets.skin);
        // Order matters: the click handler maps position 0, 1 and 2 to the website, the rating
        // dialog and the privacy policy.
        String[] labels = new String[]{"VISIT WEBSITE", "RATE US", "PRIVACY POLICY"};
        int index = 0;
        while (index < 3) {
            TextButton textButton = new TextButton(labels[index], gameCore.assets.skin);
            // Takes the index before incrementing, so each listener captures its own fixed value;
            // on the first pass buttonIndex is 0 and index becomes 1.
            int buttonIndex = index++;
            textButton.addListener(new ClickListener(){

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    AboutScreen.this.app.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
                    switch (buttonIndex) {
                        case 0: {
                            Gdx.net.openURI(AppConfig.publisher.getWebsiteUrl());
                            AboutScreen.this.app.trackEvent(AnalyticsEvent.ABOUT_SCREEN_WEBSITE_CLICKED, "website", AppConfig.publisher.getWebsiteUrl());
                            break;
                        }
                        case 1: {
                            AboutScreen.this.ratingDialog.show(AboutScreen.this.app.getStage());
                            AboutScreen.this.app.trackEvent(AnalyticsEvent.ABOUT_SCREEN_RATE_CLICKED);
                            break;
                        }
                        case 2: {
                            Gdx.net.openURI(AppConfig.publisher.getPrivacyPolicyUrl());
                            AboutScreen.this.app.trackEvent(AnalyticsEvent.ABOUT_SCREEN_PRIVACY_CLICKED, "privacy_url", AppConfig.publisher.getPrivacyPolicyUrl());
                            break;
                        }
                    }
                    super.clicked(event, x, y);
                }
            });
            this.linkButtons.add(textButton);
        }
        // Each icon gets 5 above and below and 16 at each side, so a 44-wide icon takes 76 of row
        // width.
        this.linksTable.defaults().pad(5.0f, 16.0f, 5.0f, 16.0f);
        int linkIndex = 0;
        while (linkIndex < AppConfig.publisher.getSocialLinks().size()) {
            // Declared final so the click listener below can capture it.
            final SocialLink link = AppConfig.publisher.getSocialLinks().get(linkIndex);
            // The atlas region is chosen by the link type's enum name in lower case with the
            // English locale, so each type's icon is the region of that name.
            Actor icon = new Image(gameCore.assets.legalAtlas.findRegion(link.getType().name().toLowerCase(Locale.ENGLISH)));
            icon.addListener(new ClickListener(){

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    AboutScreen.this.app.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
                    AboutScreen.this.app.openSocialPage(link);
                    super.clicked(event, x, y);
                }
            });
            this.linksTable.add(icon).width(44.0f).height(44.0f);
            ++linkIndex;
        }
        this.backButton.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {
                AboutScreen.this.onBack();
                super.clicked(event, x, y);
            }
        });
        this.contentTable.defaults().pad(10.0f);
    }

    @Override
    public void onBack() {
        this.app.sounds.playSound(SoundManager.SoundEffect.COMMON_BUTTON);
        this.app.setScreen(this.app.options);
    }

    /**
     * The rating and e-mail dialogs belong to this screen: they go with it.
     */
    @Override
    public void onHide() {
        super.onHide();
        this.ratingDialog.remove();
        this.ratingDialog.emailDialog.remove();
    }

    @Override
    protected void refresh() {
        this.buildLayout();
    }

    @Override
    protected void buildLayout() {
        // Clearing these tables keeps repeated calls from appending duplicate rows; root itself is
        // not cleared here, as BaseScreen.onResize clears it.
        this.contentTable.clear();
        this.backTable.clear();
        this.backTable.right().add(this.backButton).width(200.0f).height(70.0f);
        this.root.add(this.backTable).width(650.0f).row();
        this.root.add(this.contentTable).width(670.0f).height(520.0f);
        // A dialog still attached is shown on the stage again, so an open dialog stays open across
        // a rebuild.
        if (this.ratingDialog.hasParent()) {
            this.ratingDialog.show(this.app.getStage());
        }
        if (this.ratingDialog.emailDialog.hasParent()) {
            this.ratingDialog.emailDialog.show(this.app.getStage());
        }
        this.contentTable.add(this.titleLabel).row();
        this.contentTable.add(this.byLabel).height(30.0f).padBottom(20.0f).row();
        Iterator<TextButton> iterator = this.linkButtons.iterator();
        while (iterator.hasNext()) {
            TextButton textButton = iterator.next();
            this.contentTable.add(textButton).width(340.0f).height(75.0f).row();
        }
        this.contentTable.add(this.followLabel).padTop(15.0f).height(30.0f).row();
        this.contentTable.add(this.linksTable).width(720.0f).row();
        this.root.padBottom(100.0f);
    }

}
