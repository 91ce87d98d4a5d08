/* Stand-in for the Kunlun social SDK (its social panel service is not rebuilt): the request to hide the panel. */
package com.kunlun.sns.channel.facebookCenter.sdkcommand_model.hide;

public class FacebookCenterHideRequestBean {
	@Override
	public String toString() {
		return "hide";
	}
}
