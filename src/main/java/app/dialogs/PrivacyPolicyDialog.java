/*
 * Consent dialog that shows the privacy text with Review and Agree buttons bound to true and
 * false. Review opens the policy link and keeps the dialog up through cancel. Agree resumes the
 * clock, stores consent and logs an event. However the dialog leaves the stage, remove brings back
 * the board controls and enables ads.
 */
package app.dialogs;

import app.base.Dialog2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.calrator.solitaire.AppConfig;
import com.calrator.solitaire.GameCore;
import com.calrator.solitaire.SoundManager.SoundEffect;
import com.calrator.solitaire.TextKey;
import links.AnalyticsEvent;

public class PrivacyPolicyDialog extends Dialog2 {

    /**
     * Kept as fields so setLabelWidth can re-add the same labels at a new width.
     */
    private final Label titleLabel;
    private final Label bodyLabel;
    public PrivacyPolicyDialog(GameCore core, Skin skin) {
        super(core, "");
        getContentTable().defaults().pad(10,10,0,10);

        titleLabel = new Label(translate(TextKey.PRIVACY_POLICY),skin.get("title", LabelStyle.class));
        titleLabel.setAlignment(Align.center);
        titleLabel.setColor(Color.WHITE);
        getContentTable().add(titleLabel).width(600).row();

        bodyLabel = new Label(translate(TextKey.CONSENT_DIALOG_TEXT),skin);
        // Wrapping relies on the fixed 600 cell width below to know where to break lines.
        bodyLabel.setWrap(true);
        bodyLabel.setAlignment(Align.center);
        bodyLabel.setColor(Color.WHITE);

        getContentTable().add(bodyLabel).width(600).row();


        // The outer padding leaves no gap at the top, so the buttons sit close under the body
        // text.
        getButtonTable().pad(0,10,10,10);
        getButtonTable().defaults().pad(20);


        TextButton reviewButton = new TextButton(translate(TextKey.REVIEW),skin);
        getButtonTable().add(reviewButton).width(200).height(70);
        setObject(reviewButton, true);

        TextButton agreeButton = new TextButton(translate(TextKey.AGREE),skin);
        getButtonTable().add(agreeButton).width(200).height(70);
        setObject(agreeButton,false);

        setColor(this.core.assets.colors.get(this.core.game.getBackground()));
        pack();
        setAnimated(false);
        getColor().a = 0;
    }

    private void openPolicy(){

        try {
            // The review event is logged before the link opens, so it is recorded even when
            // openURI throws; a failure then adds a second event carrying the exception message.
            this.core.trackEvent(AnalyticsEvent.PRIVACY_POLICY_REVIEWED,"Policy_URL",AppConfig.publisher.getPrivacyPolicyUrl());
            Gdx.net.openURI(AppConfig.publisher.getPrivacyPolicyUrl());
        }catch (Exception e){
            this.core.trackEvent(AnalyticsEvent.REVIEW_POLICY_EXCEPTION,"Policy_URL",AppConfig.publisher.getPrivacyPolicyUrl(),"Exception",e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void result(Object value) {

        super.result(value);

        core.sounds.playSound(SoundEffect.COMMON_BUTTON);
        // Unboxes the Boolean set by setObject: true for Review, false for Agree.
        boolean reviewPolicy = (boolean) value;
        if (reviewPolicy){
            openPolicy();
            // Keep the dialog open after showing the policy.
            cancel();
        } else {
            core.gameScreen.resumeTimer();
            core.game.setHasConsent(true);
            core.trackEvent(AnalyticsEvent.PRIVACY_POLICY_AGREED);
        }
    }

    /**
     * Runs however the dialog leaves the stage: the board is shown again and ads are switched on
     * whichever button closed it.
     */
    @Override
    public boolean remove() {
        core.gameScreen.setControlsVisible(true);
        core.setAdsEnabled(true);
        return super.remove();
    }

    /**
     * Clears the content rows and re-adds the title and then the body, each at parentWidth,
     * keeping their order.
     */
    public void setLabelWidth(float parentWidth,float parentHeight){
        getContentTable().clear();
        getContentTable().add(titleLabel).width(parentWidth).row();
        getContentTable().add(bodyLabel).width(parentWidth).row();
    }


}
