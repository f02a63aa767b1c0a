/*
 * Loads and plays the game's short sound effects through the shared libGDX AssetManager. The
 * constructor queues one asset per SoundEffect, and load() collects the loaded Sound objects once
 * the manager has finished. playSound then picks the sound by the effect's ordinal. load() must
 * run after asset loading completes and before any playSound call.
 */
package com.calrator.solitaire;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.audio.Sound;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

public class SoundManager {

    private final ArrayList<AssetDescriptor<Sound>> descriptors = new ArrayList<AssetDescriptor<Sound>>();
    private Sound[] sounds;
    private final GameCore game;

    SoundManager(GameCore game) {
        this.game = game;
        for (SoundEffect soundEffect :
                SoundEffect.values()) {
            // The path is sounds/ plus fileName plus .m4a on iOS or .ogg elsewhere; for example,
            // FLIP on Android gives sounds/flip.ogg.
            AssetDescriptor<Sound> descriptor = new AssetDescriptor<>(Gdx.files.internal("sounds/" + soundEffect.fileName + getSoundExtension()), Sound.class);
            game.assets.assetManager.load(descriptor);
            descriptors.add(descriptor);
        }
    }

    private String getSoundExtension() {
        return Gdx.app.getType() == Application.ApplicationType.iOS ? ".m4a" : ".ogg";
    }

    public void load() {
        sounds = new Sound[SoundEffect.values().length];
        int i=0;
        for (AssetDescriptor<Sound> descriptor :
                descriptors) {
            // descriptors was filled in SoundEffect order, so index i equals the effect's ordinal,
            // which playSound relies on.
            sounds[i++] = game.assets.assetManager.get(descriptor);
        }
    }

    public void playSound(SoundEffect effect) {
        // The setting is read on every call, so toggling sound affects the next effect without
        // reloading anything.
        if (game.game.isSoundEnabled())
            sounds[effect.ordinal()].play();
    }

    public enum SoundEffect {
        COMMON_BUTTON("button_common"), BEEP("beep"), CARD_LOW("cardlow"), FLIP("flip"), TOFNDTN("toFndtn");
        final String fileName;

        SoundEffect(String fileName) {
            this.fileName = fileName;
        }
    }
}
