/* Stand-in for the Kunlun social SDK (its social panel service is not rebuilt): the answer to a show request. */
package com.kunlun.sns.channel.facebookCenter.sdkcommand_model.show;

public class FacebookCenterShowRespondBean {
}
