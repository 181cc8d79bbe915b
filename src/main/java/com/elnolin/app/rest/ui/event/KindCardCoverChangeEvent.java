/*
 * Immutable carrier of a string key, a boxed Short second key and one CardSysCover. The Short may
 * be null, and == on Short objects is reliable only within the cached range -128 to 127, so equals
 * is the sound comparison.
 */
package com.elnolin.app.rest.ui.event;

import com.elnolin.card.bo.CardSysCover;

public class KindCardCoverChangeEvent {

    private final String key;
    private final Short key2;
    private final CardSysCover cover;

    public KindCardCoverChangeEvent(String key, Short key2, CardSysCover cover) {
        this.key = key;
        this.key2 = key2;
        this.cover = cover;

    }

    public String getKey() {
        return key;
    }

    public Short getKey2() {
        return key2;
    }

    public CardSysCover getCover() {
        return cover;
    }
}
