/*
 * Draws a track in the background colour and over it a fill strip whose width is the bar width
 * times progress.
 */
package app.solitaire;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;

public class ProgressBar extends Actor {
    private final Color backgroundColor = Color.valueOf("#cccccc");
    private final Color fillColor = Color.valueOf("#009783");
    private final Texture texture;
    private float progress;

    public ProgressBar(Texture texture) {
        this.texture = texture;
        this.progress = 0.0f;
        setSize(300.0f,5.0f);
        setPosition(100.0f,100.0f);
    }

    /**
     * Each call moves progress a tenth of the way toward the argument: from 0, calling with 1
     * gives 0.1, then 0.19, so the bar eases toward its target.
     */
    public void setProgress(float progress) {
        // The stored value comes from Interpolation.linear applied to the current and requested values, so
        // it need not equal the argument.
        this.progress = Interpolation.linear.apply(this.progress, progress, 0.1f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.setColor(this.backgroundColor);
        batch.draw(this.texture, getX(), getY(), getWidth(), getHeight());
        batch.setColor(this.fillColor);
        // On the 300-wide bar a progress of 0.5 fills 150.
        batch.draw(this.texture, getX(), getY(), getWidth() * this.progress, getHeight());
    }
}
