// Stand-in for com.google.firebase.ktx.Firebase (firebase-common-ktx): the receiver of the Kotlin
// extensions, here only Firebase.firestore (the Cloud Firestore stand-in).
package com.google.firebase.ktx

object Firebase
