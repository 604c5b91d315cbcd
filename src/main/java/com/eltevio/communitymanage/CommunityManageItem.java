/*
 * Empty item type that serves as the data for second-type manage rows.
 */
package com.eltevio.communitymanage;

public class CommunityManageItem {
}
