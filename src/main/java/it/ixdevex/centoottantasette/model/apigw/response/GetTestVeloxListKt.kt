/*
 * Supplies an empty TestVeloxData in place of a null one.
 */
@file:JvmName("GetTestVeloxListKt")

package it.ixdevex.centoottantasette.model.apigw.response

fun GetTestVeloxList.TestVeloxData?.orTestVeloxData() =
    this ?: GetTestVeloxList.TestVeloxData()
