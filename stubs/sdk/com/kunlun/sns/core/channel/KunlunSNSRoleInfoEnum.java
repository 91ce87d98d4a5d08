/* Stand-in for the Kunlun social SDK (its social panel service is not rebuilt): the keys of the game's role. */
package com.kunlun.sns.core.channel;

public enum KunlunSNSRoleInfoEnum {
	ROLE_ID, ROLE_NAME, ROLE_LEVEL, ROLE_POWER, ROLE_VIP_LEVEL
}
