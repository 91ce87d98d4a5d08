/* Stand-in for the Kunlun social SDK (its social panel service is not rebuilt): the request to show the panel at a position. */
package com.kunlun.sns.channel.facebookCenter.sdkcommand_model.show;

import android.app.Activity;

public class FacebookCenterShowRequestBean {
	private final FacebookCenterPositionEnum position;

	public FacebookCenterShowRequestBean(Activity activity, FacebookCenterPositionEnum position) {
		this.position = position;
	}

	@Override
	public String toString() {
		return "show " + position;
	}
}
