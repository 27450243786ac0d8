// Stand-in for Firebase Remote Config: j_2 is the obfuscated name the code gives FirebaseRemoteConfig
// (a LiveData type); FirebaseRemoteConfig extends it, so a j_2 holder takes the config.
package com.google.firebase.remoteconfig;

public abstract class j_2 {
}
