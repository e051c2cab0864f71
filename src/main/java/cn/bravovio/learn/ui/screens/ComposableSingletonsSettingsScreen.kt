/*
 * Binds forty-three internal composable values, lambda_1 to lambda_43, each to one piece of the
 * Settings screen. Entries written as { X() } make a new lambda that calls X each time it runs.
 * The rest store the referenced value itself. The entries share no state and need no call order.
 * What must be kept straight is which piece number each slot holds.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.Composable

/**
 * The only entry whose suffix matches its piece: SettingsScreenLambda1 is piece 1.
 */
internal val lambda_1: @Composable () -> Unit = SettingsScreenLambda1.content

/**
 * The suffixes do not match: lambda_2 holds piece 12 (SettingsScreenLambda12), not piece 2. A piece's number is the
 * one in its file name (ComposableSingletonsSettingsScreenN.kt, SettingsScreenLambdaN.kt); pieces 5 to 9 are the
 * password and account-security Settings*Title/Icon objects.
 * Check this table before swapping an entry.
 */
internal val lambda_2: @Composable () -> Unit = SettingsScreenLambda12.content

/**
 * Piece 23, reached through the value pushSettingsTitle rather than a numbered holder or function.
 */
internal val lambda_3: @Composable () -> Unit = pushSettingsTitle

internal val lambda_4: @Composable () -> Unit = { ComposableSingletonsSettingsScreen34() }

/**
 * lambda_5 through lambda_9 map to pieces 39 through 43.
 */
internal val lambda_5: @Composable () -> Unit = { ComposableSingletonsSettingsScreen39() }

internal val lambda_6: @Composable () -> Unit = { ComposableSingletonsSettingsScreen40() }

internal val lambda_7: @Composable () -> Unit = { ComposableSingletonsSettingsScreen41() }

internal val lambda_8: @Composable () -> Unit = { ComposableSingletonsSettingsScreen42() }

internal val lambda_9: @Composable () -> Unit = { ComposableSingletonsSettingsScreen43() }

/**
 * From here the targets climb by one from piece 2. They skip 12, 23 and 34, which
 * lambda_2 to lambda_4 already hold.
 */
internal val lambda_10: @Composable () -> Unit = recommendationSettingsSubtitle

internal val lambda_11: @Composable () -> Unit = { ComposableSingletonsSettingsScreen3() }

internal val lambda_12: @Composable () -> Unit = { ComposableSingletonsSettingsScreen4() }

/**
 * Piece 5, the first of the password and account-security objects, which fill lambda_13 through
 * lambda_17.
 */
internal val lambda_13: @Composable () -> Unit = { SettingsManagePasswordTitle() }

internal val lambda_14: @Composable () -> Unit = { SettingsChangePasswordIcon() }

internal val lambda_15: @Composable () -> Unit = { SettingsAccountSecurityTitle() }

internal val lambda_16: @Composable () -> Unit = { SettingsManageAccountSecurityTitle() }

internal val lambda_17: @Composable () -> Unit = { SettingsAccountSecurityIcon() }

/**
 * Piece 10 through its numbered holder, so lambda_N in this run is piece N minus 8, just as
 * lambda_10 is piece 2.
 */
internal val lambda_18: @Composable () -> Unit = SettingsScreenLambda10.content

internal val lambda_19: @Composable () -> Unit = SettingsScreenLambda11.content

/**
 * Piece 13: piece 12 is skipped because lambda_2 holds it, so lambda_N is now piece N minus 7, up
 * to lambda_29 as piece 22.
 */
internal val lambda_20: @Composable () -> Unit = contactSupportIcon

internal val lambda_21: @Composable () -> Unit = feedbackTitle

internal val lambda_22: @Composable () -> Unit = feedbackSubtitle

internal val lambda_23: @Composable () -> Unit = feedbackIcon

internal val lambda_24: @Composable () -> Unit = privacyPolicyTitle

internal val lambda_25: @Composable () -> Unit = privacyPolicySubtitle

internal val lambda_26: @Composable () -> Unit = privacyPolicyIcon

internal val lambda_27: @Composable () -> Unit = userAgreementTitle

internal val lambda_28: @Composable () -> Unit = userAgreementSubtitle

internal val lambda_29: @Composable () -> Unit = userAgreementIcon

/**
 * Piece 24, past 23, which lambda_3 holds; lambda_N is piece N minus 6 through lambda_39 as piece
 * 33.
 */
internal val lambda_30: @Composable () -> Unit = communityGuidelinesTitle

internal val lambda_31: @Composable () -> Unit = communityGuidelinesSubtitle

internal val lambda_32: @Composable () -> Unit = communityGuidelinesIcon

internal val lambda_33: @Composable () -> Unit = appVersionTitle

internal val lambda_34: @Composable () -> Unit = appVersionSubtitle

internal val lambda_35: @Composable () -> Unit = { ComposableSingletonsSettingsScreen29() }

internal val lambda_36: @Composable () -> Unit = { ComposableSingletonsSettingsScreen30() }

internal val lambda_37: @Composable () -> Unit = { ComposableSingletonsSettingsScreen31() }

internal val lambda_38: @Composable () -> Unit = { ComposableSingletonsSettingsScreen32() }

internal val lambda_39: @Composable () -> Unit = { ComposableSingletonsSettingsScreen33() }

/**
 * Piece 35, past 34, which lambda_4 holds; lambda_N is piece N minus 5, ending with lambda_43 as
 * piece 38, just before lambda_5's 39.
 */
internal val lambda_40: @Composable () -> Unit = { ComposableSingletonsSettingsScreen35() }

internal val lambda_41: @Composable () -> Unit = { ComposableSingletonsSettingsScreen36() }

internal val lambda_42: @Composable () -> Unit = { ComposableSingletonsSettingsScreen37() }

internal val lambda_43: @Composable () -> Unit = { ComposableSingletonsSettingsScreen38() }
