/*
 * Read-only view over a list of qualities, offering index access, snapshot iteration and lookup of
 * the stored instance equal to a given quality.
 */
package com.valsafen.android.internal.player.track.mediatrack.quality.list;

import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;
import com.valsafen.android.internal.player.track.mediatrack.quality.QualityImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QualityListImpl<Q extends Quality> implements QualityList<Q> {

	private List<Q> qualityList;

	public QualityListImpl(List<Q> qualityList) {
		// The list is kept by reference, not copied, so later changes by its owner show through.
		this.qualityList = qualityList;
	}

	public QualityListImpl() {
		this(new ArrayList<Q>());
	}

	@Override
	public int length() {
		return qualityList.size();
	}

	@Override
	public Q getItem(int i) {
		return qualityList.get(i);
	}

	@Override
	public String toString() {
		return "QualityListImpl{" +
				"qualityList=" + qualityList +
				'}';
	}

	@Override
	public Iterator<Q> iterator() {
		return new ArrayList<>(qualityList).iterator();
	}

	public QualityImpl getMatchingQualityImpl(Q quality) {
		// indexOf uses equals. For an absent quality it gives -1, get(-1) then throws, and null is
		// returned.
		int index = qualityList.indexOf(quality);
		try {
			return (QualityImpl) qualityList.get(index);
		} catch (IndexOutOfBoundsException e) {
			// quality is not in this list
			return null;
		}

	}
}
