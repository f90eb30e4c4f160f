/*
 * Lists service versions in ascending declaration order and compares them by ordinal, so
 * VER_1_10_1 sits between VER_1_10 and VER_1_11.
 */
package com.sylelix.epodroznik.businessLogic.webService.data;

public enum EServiceVersion {
	VER_1_0,
	VER_1_1,
	VER_1_2,
	VER_1_3,
	VER_1_4,
	VER_1_5,
	VER_1_6,
	VER_1_7,
	VER_1_8,
	VER_1_9,
	VER_1_10,
	VER_1_10_1,
	VER_1_11,
	VER_1_12,
	VER_1_13,
	VER_1_14,
	VER_1_15,
	VER_1_16,
	VER_1_17,
	VER_1_18,
	VER_1_19,
	VER_1_20,
	VER_1_21,
	VER_1_22,
	VER_1_23,
	
	;

	/**
	 * True when this version is at or after the given one, or when none is given. For example,
	 * VER_1_2.geNullable(VER_1_10) is false because ordinal 2 is less than 10.
	 */
	public boolean geNullable(EServiceVersion version) {
		if (version == null) {
			return true;
		}
		if (this.ordinal() < version.ordinal()) {
			return false;
		}
		return true;
	}

	public boolean leNullable(EServiceVersion version) {
		if (version == null) {
			return true;
		}
		if (this.ordinal() > version.ordinal()) {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns the constant with the highest ordinal, which is the last one declared, VER_1_23.
	 */
	public static EServiceVersion getLatestVersion() {
		EServiceVersion latestVersion = null;
		int maxOrdinal = 0;
		for (EServiceVersion version : values()) {
			if(latestVersion == null) {
				maxOrdinal = version.ordinal();
				latestVersion = version;
				continue;
			}
			
			if(version.ordinal() > maxOrdinal) {
				maxOrdinal = version.ordinal();
				latestVersion = version;
			}
		}
		return latestVersion;
	}

}
