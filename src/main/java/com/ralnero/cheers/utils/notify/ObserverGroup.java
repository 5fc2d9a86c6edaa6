/*
 * Registers observer groups by type. The private constructor leaves the static create methods as
 * the only way to build a group. Each create method builds a group, remembers it as the latest of
 * its type in a static field and adds it to that type's set in mGroupMap. A type's set is capped
 * by mGroupDefMaxCount, with a cap of 2 if none is set. removeGroup takes a group back out so
 * another can register.
 */
package com.ralnero.cheers.utils.notify;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ObserverGroup {

	/**
	 * Per-type cap on registered groups; setGroupDefMaxCount fills it.
	 */
	private static Map<ObserverGroupType, Integer> mGroupDefMaxCount = new HashMap<ObserverGroupType, Integer>();
	private static Map<ObserverGroupType, Set<ObserverGroup>> mGroupMap = new HashMap<ObserverGroupType, Set<ObserverGroup>>();
	/**
	 * Holds the most recently created group of each type, or null before the first create call. A
	 * later create overwrites it even if that group fails to register.
	 */
	private static ObserverGroup mHomeActivityGroup;
	private static ObserverGroup mRechargeActivityGroup;
	private static ObserverGroup mVideoListActivityGroup;
	private static ObserverGroup mVideoDetailActivityGroup;
	private static ObserverGroup mLiveActivityGroup;

	private ObserverGroupType mGroupType;

	private ObserverGroup(ObserverGroupType type) {
		this.mGroupType = type;
	}

	private static void addGroup(ObserverGroup group) {
		// For a type with no cap the limit is 2, so a third create without a removeGroup is
		// refused.
		int maxCount = mGroupDefMaxCount.get(group.getType()) != null ?
				mGroupDefMaxCount.get(group.getType()) : 2;
		Set<ObserverGroup> groupFills = mGroupMap.get(group.getType());

		if (groupFills == null) {
			groupFills = new HashSet<ObserverGroup>(2);
			mGroupMap.put(group.getType(), groupFills);
		}

		// HashSet compares with the default identity equals, so each new instance counts as a
		// separate entry.
		if (groupFills.size() < maxCount)
			groupFills.add(group);
		else
			try {
				// The exception is caught on the spot and only printed. The create method still
				// stores and returns the unregistered group.
				throw new IllegalArgumentException("repeat register, group = " + group.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public static ObserverGroup createHomeActivityGroup() {
		mHomeActivityGroup = new ObserverGroup(ObserverGroupType.HOMEACTIVITYGROUP);
		ObserverGroup.addGroup(mHomeActivityGroup);
		return mHomeActivityGroup;
	}

	public static ObserverGroup createLiveActivityGroup(){
		mLiveActivityGroup=new ObserverGroup(ObserverGroupType.LIVE_ACTIVITY_GROUP);
		ObserverGroup.addGroup(mLiveActivityGroup);
		return mLiveActivityGroup;
	}

	public static ObserverGroup createRechargeActivityGroup() {
		mRechargeActivityGroup = new ObserverGroup(ObserverGroupType.RECHARGEACTIVITY_GROUP);
		ObserverGroup.addGroup(mRechargeActivityGroup);
		return mRechargeActivityGroup;
	}

	public static ObserverGroup createVideoDetiailActivityGroup(){
		mVideoDetailActivityGroup = new ObserverGroup(ObserverGroupType.VIDEO_DETIAL_ACTIVITY_GROUP);
		ObserverGroup.addGroup(mVideoDetailActivityGroup);
		return mVideoDetailActivityGroup;
	}

	public static ObserverGroup createVideoListActivityGroup(){
		mVideoListActivityGroup = new ObserverGroup(ObserverGroupType.VIDEO_LIST_ACTIVITY_GROUP);
		ObserverGroup.addGroup(mVideoListActivityGroup);
		return mVideoListActivityGroup;
	}

	public static ObserverGroup getHomeActivityGroup() {
		return mHomeActivityGroup;
	}

	public static ObserverGroup getRechargeActivityGroup() {
		return mRechargeActivityGroup;
	}

	private ObserverGroupType getType() {
		return mGroupType;
	}

	public static ObserverGroup getVideoDetiailActivityGroup() {
		return mVideoDetailActivityGroup;
	}

	public static ObserverGroup getVideoListActivityGroup(){
		return mVideoListActivityGroup;
	}

	/**
	 * Does nothing for a type with no set yet. It does not clear the static field, so the matching
	 * getter still returns the removed group.
	 */
	static void removeGroup(ObserverGroup group) {
		Set<ObserverGroup> groups = mGroupMap.get(group.getType());
		if (groups != null)
			groups.remove(group);

	}

	/**
	 * Only affects later registrations; lowering the cap does not evict groups already in the set.
	 */
	static void setGroupDefMaxCount(ObserverGroupType type, int number) {
		mGroupDefMaxCount.put(type, number);
	}
}
