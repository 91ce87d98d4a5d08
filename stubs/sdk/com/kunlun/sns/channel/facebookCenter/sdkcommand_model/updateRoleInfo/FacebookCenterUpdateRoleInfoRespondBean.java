/* Stand-in for the Kunlun social SDK (its social panel service is not rebuilt): the answer to a role update. */
package com.kunlun.sns.channel.facebookCenter.sdkcommand_model.updateRoleInfo;

public class FacebookCenterUpdateRoleInfoRespondBean {
}
