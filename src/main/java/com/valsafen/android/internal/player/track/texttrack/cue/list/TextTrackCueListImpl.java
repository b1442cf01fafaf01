/*
 * Wraps a list of cues that callers read by index or iteration and change with add, remove and
 * updateTo. Cues are found by equality, so a dummy built from JSON can pick out or remove the live
 * cue it matches.
 */
package com.valsafen.android.internal.player.track.texttrack.cue.list;

import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCueList;
import com.valsafen.android.internal.player.Resettable;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TextTrackCueListImpl implements TextTrackCueList, Resettable {

    private List<TextTrackCueImpl> textTrackCueList;

    /**
     * The list is kept as given, not copied, so it must be mutable and the caller sees every
     * change.
     */
    public TextTrackCueListImpl(List<TextTrackCueImpl> cues) {
        this.textTrackCueList = cues;
    }

    @Override
    public int length() {
        return textTrackCueList.size();
    }

    @Override
    public TextTrackCueImpl getItem(int i) {
        return textTrackCueList.get(i);
    }

    @Override
    public String toString() {
        return "TextTrackCueListImpl{" +
                "textTrackCueList=" + textTrackCueList +
                '}';
    }

    @Override
    public Iterator<TextTrackCue> iterator() {
        // Iterates over a copy, so the list can change while a caller iterates.
        return new ArrayList<TextTrackCue>(textTrackCueList).iterator();
    }

    public void addCue(TextTrackCueImpl textTrackCue) {
        textTrackCueList.add(textTrackCue);
    }

    public void removeCue(TextTrackCue textTrackCue) {
        // indexOf matches by equals; a cue not in the list gives -1 and remove throws, caught
        // below, so nothing changes.
        int index = textTrackCueList.indexOf(textTrackCue);
        try {
            TextTrackCueImpl removedCue = textTrackCueList.remove(index);
            removedCue.reset();
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    /**
     * Replaced cues are not reset here, unlike in removeCue.
     */
    public void updateTo(List<TextTrackCueImpl> cues) {
        textTrackCueList.clear();
        textTrackCueList.addAll(cues);
    }

    /**
     * contains calls each live cue's equals, so a TTML cue falls back to base equality against a
     * base dummy. Result keeps this list's order.
     */
    public List<TextTrackCueImpl> getMatchingCues(List<TextTrackCue> cueDummyList) {
        List<TextTrackCueImpl> result = new ArrayList<>();
        for (TextTrackCueImpl cue : textTrackCueList) {
            if (cueDummyList.contains(cue)) {
                result.add(cue);
            }
        }
        return result;
    }

    /**
     * Cues stay in the list; only their listeners go.
     */
    @Override
    public void reset() {
        for (final TextTrackCueImpl textTrackCue : textTrackCueList) {
            textTrackCue.reset();
        }
    }

}
