/* Stand-in for the Kunlun social SDK (its social panel service is not rebuilt): the request that hands the game's role to the panel. */
package com.kunlun.sns.channel.facebookCenter.sdkcommand_model.updateRoleInfo;

import com.kunlun.sns.core.channel.KunlunSNSRoleInfoEnum;

import java.util.Map;
import java.util.TreeMap;

public class FacebookCenterUpdateRoleInfoRequestBean {
	private final Map<KunlunSNSRoleInfoEnum, String> roleInfo;

	public FacebookCenterUpdateRoleInfoRequestBean(Map<KunlunSNSRoleInfoEnum, String> roleInfo) {
		this.roleInfo = new TreeMap<KunlunSNSRoleInfoEnum, String>(roleInfo);
	}

	@Override
	public String toString() {
		return "updateRoleInfo " + roleInfo;
	}
}
