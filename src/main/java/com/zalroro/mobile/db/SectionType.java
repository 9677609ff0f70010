/*
 * Numbers five sections 1 to 5 in declaration order; getValue returns that number.
 */
package com.zalroro.mobile.db;

public enum SectionType {
		BOARD_OF_DIRECTORS(1),
		REGIONAL_VICE_PRESIDENTS(2),
		GLOBAL_PRACTICE_LEADERS(3),
		BUSINESS_EXCELLENCE(4),
		GOVERNANCE_COMMITTEE(5);

		private int value;
		SectionType(int value)
		{
			this.value = value;
		}
		public int getValue()
		{
			return value;
		}
}
