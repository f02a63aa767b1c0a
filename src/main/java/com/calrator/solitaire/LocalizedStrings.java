/*
 * Loads one translation bundle for each Language constant from the internal i18/MyBundle files and
 * serves strings in the saved language.
 */
package com.calrator.solitaire;

import app.links.Language;
import locale.GameLanguage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.ArrayList;
import java.util.Locale;

public class LocalizedStrings {
    private final ArrayList<I18NBundle> bundles = new ArrayList<>();
    private final GameLanguage language;

    LocalizedStrings(GamePrefs game) {
        language = GameLanguage.values()[game.getLanguage()];
        for (Language language : Language.values())
            bundles.add(I18NBundle.createBundle(Gdx.files.internal("i18/MyBundle"), new Locale(language.getCode())));
    }

    public String getString(TextKey key) {
        // The bundle is picked by GameLanguage ordinal, so the n-th GameLanguage must match the
        // n-th Language; a saved index of 2 reads the third bundle.
        return bundles.get(language.ordinal()).get(key.label);
    }

}
