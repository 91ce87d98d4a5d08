/* Stand-in for the Kunlun social SDK (its social panel service is not rebuilt): the answer to a hide request. */
package com.kunlun.sns.channel.facebookCenter.sdkcommand_model.hide;

public class FacebookCenterHideRespondBean {
}
