/* Stand-in for the Kunlun social SDK (its social panel service is not rebuilt): where the panel is shown. */
package com.kunlun.sns.channel.facebookCenter.sdkcommand_model.show;

public enum FacebookCenterPositionEnum {
	LEFT_CENTER
}
