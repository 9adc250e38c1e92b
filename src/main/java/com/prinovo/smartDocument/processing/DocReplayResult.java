/*
 * Holds one document replay verdict: flags for alive, screen and paper, plus a numeric score.
 * Setters change fields in place, while copy and copy$default build new instances. equals,
 * hashCode and toString all cover the four fields. Several getters return the same field under two
 * names, such as getScore and getScoreValue, or isScreen and getScreen.
 */
package com.prinovo.smartDocument.processing;

import org.jetbrains.annotations.NotNull;

public final class DocReplayResult {
    private boolean alive;
    private boolean screen;
    private boolean paper;
    private double score;

    public DocReplayResult(boolean alive, boolean screen, boolean paper, double score) {
        this.alive = alive;
        this.screen = screen;
        this.paper = paper;
        this.score = score;
    }

    // Copies the result, taking the current value for every field whose bit is set in mask
    public static DocReplayResult copy$default(DocReplayResult source, boolean alive, boolean screen, boolean paper, double score, int mask, Object marker) {
        // For example, mask 5 (bits 1 and 4) keeps alive and paper from source and takes screen
        // and score from the arguments. Mask 0 uses every argument, and mask 15 reproduces source.
        if ((mask & 1) != 0) {
            alive = source.alive;
        }

        if ((mask & 2) != 0) {
            screen = source.screen;
        }

        if ((mask & 4) != 0) {
            paper = source.paper;
        }

        if ((mask & 8) != 0) {
            score = source.score;
        }

        return source.copy(alive, screen, paper, score);
    }

    public final void setScreen(boolean screen) {
        this.screen = screen;
    }

    public final void setPaper(boolean paper) {
        this.paper = paper;
    }

    public final double getScore() {
        return this.score;
    }

    public final boolean isAlive() {
        return this.alive;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once. Null or another type returns false. Otherwise
        // all four fields must match.
        if (this != other) {
            if (other instanceof DocReplayResult) {
                DocReplayResult result = (DocReplayResult)other;
                if (this.alive != result.alive) {
                    return false;
                }

                if (this.screen != result.screen) {
                    return false;
                }

                if (this.paper != result.paper) {
                    return false;
                }

                // Double.compare is used instead of ==, so two NaN scores count as equal and 0.0
                // differs from -0.0. This matches the Double.hashCode used in hashCode.
                if (Double.compare(this.score, result.score) != 0) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    public final boolean isScreen() {
        return this.screen;
    }

    public final boolean isPaper() {
        return this.paper;
    }

    public final double getScoreValue() {
        return this.score;
    }

    @Override
    public int hashCode() {
        // Example: alive true, screen false and paper true give ((1*31+0)*31+1)*31 = 29822, plus
        // Double.hashCode(score). Because every field has a setter, the hash changes after a set
        // call.
        int aliveHash = this.alive ? 1 : 0;
        int screenHash = this.screen ? 1 : 0;
        int paperHash = this.paper ? 1 : 0;

        return ((aliveHash * 31 + screenHash) * 31 + paperHash) * 31 + Double.hashCode(this.score);
    }

    @Override
    @NotNull
    public String toString() {
        return "DocReplayResult(isAlive=" + this.alive + ", isScreen=" + this.screen + ", isPaper=" + this.paper + ", score=" + this.score + ")";
    }

    @NotNull
    public final DocReplayResult copy(boolean alive, boolean screen, boolean paper, double score) {
        // Builds a fresh instance, so later setter calls on either object do not affect the other.
        return new DocReplayResult(alive, screen, paper, score);
    }

    public final boolean getScreen() {
        return this.screen;
    }

    public final boolean getPaper() {
        return this.paper;
    }

    public final void setScore(double score) {
        this.score = score;
    }

    public final void setAlive(boolean alive) {
        this.alive = alive;
    }

    public final boolean getAlive() {
        return this.alive;
    }
}
