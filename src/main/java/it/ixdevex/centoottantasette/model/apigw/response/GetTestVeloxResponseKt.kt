/*
 * Supplies a TestVeloxData with all fields blank when the receiver is null.
 */
@file:JvmName("GetTestVeloxResponseKt")

package it.ixdevex.centoottantasette.model.apigw.response

fun GetTestVeloxResponse.TestVeloxData?.orTestVeloxData(): GetTestVeloxResponse.TestVeloxData =
    this ?: GetTestVeloxResponse.TestVeloxData()
