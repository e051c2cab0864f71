package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.Composable

/**
 * Each value is read once when this file's properties initialize, so every caller shares one
 * lambda instance that stays the same across recompositions.
 */
internal val lambda_1: @Composable () -> Unit = settingsScreenLambda1

/**
 * The suffixes do not match: lambda_2 holds settingsScreenLambda12, not settingsScreenLambda2.
 * Check this table before swapping an entry.
 */
internal val lambda_2: @Composable () -> Unit = settingsScreenLambda12

internal val lambda_3: @Composable () -> Unit = settingsScreenLambda23

internal val lambda_4: @Composable () -> Unit = settingsScreenLambda34

/**
 * lambda_5 through lambda_9 map to settingsScreenLambda39 through settingsScreenLambda43.
 */
internal val lambda_5: @Composable () -> Unit = settingsScreenLambda39

internal val lambda_6: @Composable () -> Unit = settingsScreenLambda40

internal val lambda_7: @Composable () -> Unit = settingsScreenLambda41

internal val lambda_8: @Composable () -> Unit = settingsScreenLambda42

internal val lambda_9: @Composable () -> Unit = settingsScreenLambda43

/**
 * From here the targets climb by one from settingsScreenLambda2. They skip 12, 23 and 34, which
 * lambda_2 to lambda_4 already hold.
 */
internal val lambda_10: @Composable () -> Unit = settingsScreenLambda2

internal val lambda_11: @Composable () -> Unit = settingsScreenLambda3

internal val lambda_12: @Composable () -> Unit = settingsScreenLambda4

internal val lambda_13: @Composable () -> Unit = settingsScreenLambda5

internal val lambda_14: @Composable () -> Unit = settingsScreenLambda6

internal val lambda_15: @Composable () -> Unit = settingsScreenLambda7

internal val lambda_16: @Composable () -> Unit = settingsScreenLambda8

internal val lambda_17: @Composable () -> Unit = settingsScreenLambda9

internal val lambda_18: @Composable () -> Unit = settingsScreenLambda10

internal val lambda_19: @Composable () -> Unit = settingsScreenLambda11

internal val lambda_20: @Composable () -> Unit = settingsScreenLambda13

internal val lambda_21: @Composable () -> Unit = settingsScreenLambda14

internal val lambda_22: @Composable () -> Unit = settingsScreenLambda15

internal val lambda_23: @Composable () -> Unit = settingsScreenLambda16

internal val lambda_24: @Composable () -> Unit = settingsScreenLambda17

internal val lambda_25: @Composable () -> Unit = settingsScreenLambda18

internal val lambda_26: @Composable () -> Unit = settingsScreenLambda19

internal val lambda_27: @Composable () -> Unit = settingsScreenLambda20

internal val lambda_28: @Composable () -> Unit = settingsScreenLambda21

internal val lambda_29: @Composable () -> Unit = settingsScreenLambda22

internal val lambda_30: @Composable () -> Unit = settingsScreenLambda24

internal val lambda_31: @Composable () -> Unit = settingsScreenLambda25

internal val lambda_32: @Composable () -> Unit = settingsScreenLambda26

internal val lambda_33: @Composable () -> Unit = settingsScreenLambda27

internal val lambda_34: @Composable () -> Unit = settingsScreenLambda28

internal val lambda_35: @Composable () -> Unit = settingsScreenLambda29

internal val lambda_36: @Composable () -> Unit = settingsScreenLambda30

internal val lambda_37: @Composable () -> Unit = settingsScreenLambda31

internal val lambda_38: @Composable () -> Unit = settingsScreenLambda32

internal val lambda_39: @Composable () -> Unit = settingsScreenLambda33

internal val lambda_40: @Composable () -> Unit = settingsScreenLambda35

internal val lambda_41: @Composable () -> Unit = settingsScreenLambda36

internal val lambda_42: @Composable () -> Unit = settingsScreenLambda37

internal val lambda_43: @Composable () -> Unit = settingsScreenLambda38
