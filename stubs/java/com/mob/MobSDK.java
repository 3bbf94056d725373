// Stand-in for the SMS SDK's MobSDK (com.mob.MobSDK): the privacy-policy consent it records has no
// effect on the SMSSDK stand-in, so this does nothing.
package com.mob;

public class MobSDK {
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
