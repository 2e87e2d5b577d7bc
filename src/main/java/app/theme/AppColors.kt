/*
 * Holds the app's colour constants as a tree, with the AppColors data class at the root. Nested
 * singleton objects carry the Color values, and nested data classes group them by screen section
 * and by button kind. A screen reaches a colour either through an AppColors instance (for example
 * colors.sections.wizardFwa.simulationSection.background) or directly by object name, and both
 * paths end at the same singletons. Each AppColors() builds fresh instances of the data-class
 * branches (Button, Sections, TabRow, TestInternetServices, TestFwaIndoor, WizardFwa,
 * SimulationSection), while every object is shared. The one composable entry point,
 * TextFieldColors.colors(), turns the text-field colours into a Material 3 TextFieldColors and
 * must be called from composition.
 */
package app.theme

import androidx.compose.material3.TextFieldColors as MaterialTextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Each parameter typed as a nested object can hold only that singleton, since an object type has a
 * single instance and none of these is nullable. So copy() can vary only button and sections, and
 * two AppColors compare equal exactly when their Button and Sections values do. Properties
 * declared in the body, such as defaultColors and palette, take no part in equals, hashCode or
 * toString.
 */
data class AppColors(
    val default: DefaultColors = DefaultColors,
    val text: TextColors = TextColors,
    val button: Button = Button(),
    val checkbox: CheckboxColors = CheckboxColors,
    val textField: TextFieldColors = TextFieldColors,
    val sections: Sections = Sections(),
    val preview: PreviewColors = PreviewColors
) {
    /** The default colours, under the name the gradients read them by. */
    val defaultColors: DefaultColors get() = default

    /** The colours of the cards' frames. */
    val palette: Palette get() = Palette

    /**
     * Palette is not a constructor parameter, so it is reached through the palette getter or by
     * name and is the same for every AppColors instance.
     */
    object Palette {
        /** A card's border: light grey. */
        val border = Color(0xFFBDBDBD)

        /** The radio buttons of the single-choice popup: the primary blue. */
        val accent get() = DefaultColors.primary
    }

    /**
     * Other code reads these values straight from this object; Palette.accent reads primary on
     * each access, so a change to primary here carries over to the popup radio buttons.
     */
    object DefaultColors {
        val primary = Color(0xFF122AC2)
        val onPrimary = Color(0xFFF6F6FD)
        val primaryContainer = Color(0x99FFFFFF)
        val onPrimaryContainer = Color(0xFFAAAAAA)
        val secondary = Color(0xFFCBCEF0)
        val onSecondary = Color(0xFF0C1972)
        val secondaryContainer = Color(0xFFD0D4F3)
        val onSecondaryContainer = Color(0xFFEB0028)
        val tertiary = Color(0xFFFFC11A)
        val onTertiary = Color(0xFFDBF120)
        val tertiaryContainer = Color(0xFF0159EA)
        val onTertiaryContainer = Color(0x89898961)
        val background = Color(0xFF1AA8FF)
        val onBackground = Color(0xFF0C9AF0)
        val surface = Color(0xFF367BE8)
        val onSurface = Color(0xFF016C77)
        val surfaceVariant = Color(0xFFBFBFBF)
        /** Alpha 0x99, about 60%: the dark veil behind dialogs and the start of the row gradients. */
        val scrim = Color(0x99000000)
    }

    /**
     * Kept apart from DefaultColors: TextColors.onPrimary, scrim and primaryContainer are separate
     * values from the DefaultColors members of the same names, so changing one leaves the other as
     * it is.
     */
    object TextColors {
        val title = Color(0xFF122AC2)
        val textPrimaryBlack = Color(0xFF1F1F1F)
        val textSubtitle = Color(0xFF22262F)
        val textInfoBox = Color(0xFF4C4C4C)
        val textSecondary = Color(0xFFF8F8F8)
        val inactiveText = Color(0xFF727272)
        val buttonText = Color(0xFF666666)
        val buttonTextDisabled = Color(0xFF979797)
        val errorText = Color(0xFFAAAAAA)
        val errorInlineText = Color(0xFFFFC11A)
        val primaryContainer = Color(0xFFDAF31E)
        val blueHighContrast = Color(0xFFEB0028)
        val textInLabel = Color(0xFF011136)
        val edgeCasesText = Color(0xFF174691)
        val specializedTooltipText = Color(0xFF004691)
        val tooltipText = Color(0xFF6AD4FF)
        val virtualOption = Color(0xFF1AA8FF)
        val servicesText = Color(0xFF0C9AF0)
        val simCardContent = Color(0xFF0078C1)
        val indoorOutdoorDesc = Color(0xFF367BE8)
        val wizardSignal = Color(0xFF2F96DF)
        val textFieldText = Color(0xFF1178C1)
        val onPrimary = Color(0xFF6D9AC0)
        val scrim = Color(0xFF1CA8FC)
        val stateOfServiceText = Color(0xFF0076B6)
        val messageSuccess = Color(0xFFD2D3E3)
        val messageWarning = Color(0xFF9198ED)

        /** The plain dark text colour (for light pages): the primary black. */
        val primary get() = textPrimaryBlack

        /** The accent text colour (the settings' Login and Logout rows, on the blue page): the near-white. */
        val accent get() = textSecondary
    }

    /**
     * An empty object, so AppColors.checkbox carries no colours and is always this one instance.
     */
    object CheckboxColors

    /**
     * The Material type is imported as MaterialTextFieldColors so it does not clash with this
     * object's name.
     */
    object TextFieldColors {
        /**
         * Composable because TextFieldDefaults.colors fills every parameter left out here (label,
         * indicator, placeholder and the rest) from the enclosing MaterialTheme, and it builds a
         * new MaterialTextFieldColors on each call. The four text states share textFieldText and
         * the four container states share white, so apart from the theme-supplied parts the field
         * looks the same when focused, unfocused, disabled or in error.
         */
        @Composable
        fun colors(): MaterialTextFieldColors =
            TextFieldDefaults.colors(
                focusedTextColor = TextColors.textFieldText,
                unfocusedTextColor = TextColors.textFieldText,
                disabledTextColor = TextColors.textFieldText,
                errorTextColor = TextColors.textFieldText,
                focusedContainerColor = Color.White,
                unfocusedContainerColor = Color.White,
                disabledContainerColor = Color.White,
                errorContainerColor = Color.White,
                cursorColor = Color.White
            )
    }

    /**
     * An empty object, so AppColors.preview carries no colours and is always this one instance.
     */
    object PreviewColors

    /**
     * Of its parameters, tabRow, testInternetServices, testFwaIndoor and wizardFwa are data
     * classes built fresh per Sections; the rest are fixed singletons.
     */
    data class Sections(
        val loader: LoaderColors = LoaderColors,
        val tabRow: TabRow = TabRow(),
        val home: HomeColors = HomeColors,
        val lineStatus: LineStatusColors = LineStatusColors,
        val wizardAssistenzaTecnica: WizardAssistenzaTecnicaColors = WizardAssistenzaTecnicaColors,
        val testInternetServices: TestInternetServices = TestInternetServices(),
        val testVelox: TestVeloxColors = TestVeloxColors,
        val testFwaIndoor: TestFwaIndoor = TestFwaIndoor(),
        val wizardFwa: WizardFwa = WizardFwa()
    ) {
        object LoaderColors {
            val color1 = Color(0xCC122AC2)
            val color2 = Color(0xFF979797)
        }

        /**
         * TabRowDefaultColors and TabRowTrafficColors hold the same color2 value but as separate
         * constants, so editing one does not change the other.
         */
        data class TabRow(
            val default: TabRowDefaultColors = TabRowDefaultColors,
            val traffic: TabRowTrafficColors = TabRowTrafficColors
        ) {
            // Declared in the body, so it takes no part in equals, hashCode or toString
            val selectedIndicator = Color(0xFF6AD4FF)

            object TabRowDefaultColors {
                val color1 = Color.White
                val color2 = Color(0xFF5C91C1)
            }

            object TabRowTrafficColors {
                val color1 = Color(0xFF184691)
                val color2 = Color(0xFF5C91C1)
            }
        }

        object HomeColors {
            val color1 = Color(0xFF0164F2)
            val color2 = Color(0xFFEF7820)
            val color3 = Color(0xFF239EFE)
            val color4 = Color(0xFF1118FB)
            val color5 = Color(0xFF122AC2)
            val color6 = Color(0xFFD0D4F3)
            val color7 = Color(0xFF0033A1)
            val color8 = Color(0x800164F2)
            val color9 = Color(0xFFFEC12D)
        }

        object LineStatusColors {
            val color1 = Color(0xFF004691)
            val color2 = Color(0xFF122AC2)
        }

        object WizardAssistenzaTecnicaColors {
            val color1 = Color(0xFFEBEBEB)
        }

        /**
         * AlertColors is not a parameter of Sections, so it is reached only by its qualified name
         * and never through an AppColors instance.
         */
        object AlertColors {
            val color1 = Color(0xFF456D8B)
            val color2 = Color(0xFF839EC4)
            val color3 = Color(0xFF6A8496)
        }

        /**
         * All three parameters are singleton objects, so every TestInternetServices instance
         * equals every other and copy() cannot change what it holds.
         */
        data class TestInternetServices(
            val card: TestInternetServicesCardColors = TestInternetServicesCardColors,
            val line: TestInternetServicesLineColors = TestInternetServicesLineColors,
            val result: TestInternetServicesResultColors = TestInternetServicesResultColors
        ) {
            object TestInternetServicesCardColors {
                val color1 = Color(0xFF035BAD)
                val color2 = Color(0x4D279AF0)
                val color3 = Color(0xFF279AF0)
                val color4 = Color(0xFF199AF0)
            }

            object TestInternetServicesLineColors {
                val color1 = Color(0xFF0565AC)
                val color2 = Color(0xFF1AA8FF)
            }

            object TestInternetServicesResultColors {
                val color1 = Color(0xFF004691)
                val color2 = Color(0xFF727272)
                val color3 = Color(0xFF0FA541)
                val color4 = Color(0xFFFFA71A)
                val color5 = Color(0xFFE40524)
            }
        }

        object TestVeloxColors {
            val color1 = Color(0xFF168AC5)
            val color2 = Color(0xFF0C5195)
        }

        /**
         * The pairing of names and types: signalStrength is typed TestFwaIndoorMobileColors,
         * resultStatus is TestFwaIndoorResultColors and mobileSignalResult is
         * TestFwaIndoorSignalColors. Callers get the colours of the property they read, whatever
         * the object is called.
         */
        data class TestFwaIndoor(
            val signalStrength: TestFwaIndoorMobileColors = TestFwaIndoorMobileColors,
            val resultStatus: TestFwaIndoorResultColors = TestFwaIndoorResultColors,
            val mobileSignalResult: TestFwaIndoorSignalColors = TestFwaIndoorSignalColors
        ) {
            object TestFwaIndoorSignalColors {
                val color1 = Color(0xFF727272)
                val color2 = Color(0xFFE40524)
                val color3 = Color(0xFFFFC11A)
                val color4 = Color(0xFF05B50C)
                val color5 = Color(0xFFFFC11A)
            }

            object TestFwaIndoorResultColors {
                val color1 = Color(0xFFE40524)
                val color2 = Color(0xFFFFC11A)
                val color3 = Color(0xFF11A541)
                val color4 = Color(0xFFC0D0C5)
            }

            /**
             * Holds the same four values as TestFwaIndoorResultColors, but as its own object, so
             * editing one leaves the other unchanged.
             */
            object TestFwaIndoorMobileColors {
                val color1 = Color(0xFFE40524)
                val color2 = Color(0xFFFFC11A)
                val color3 = Color(0xFF11A541)
                val color4 = Color(0xFFC0D0C5)
            }
        }

        /**
         * Of its eight parameters, only simulationSection is a data class; the other seven are
         * singletons, so copy() on WizardFwa can change nothing else.
         */
        data class WizardFwa(
            val indoorVsOutdoor: IndoorVsOutdoorColors = IndoorVsOutdoorColors,
            val indoorSetup: IndoorSetupColors = IndoorSetupColors,
            val simulationSection: SimulationSection = SimulationSection(),
            val navigationTest: NavigationTestColors = NavigationTestColors,
            val offerte: OfferteColors = OfferteColors,
            val testMobileSignal: TestMobileSignalColors = TestMobileSignalColors,
            val alertTestLTE5G: AlertTestLTE5GColors = AlertTestLTE5GColors,
            val alertTestNavLTE5G: AlertTestNavColors = AlertTestNavColors
        ) {
            object IndoorVsOutdoorColors {
                val color1 = Color(0xFF1178C1)
            }

            object IndoorSetupColors {
                val color1 = Color(0xFF1178C1)
            }

            object NavigationTestColors {
                val color1 = Color(0xFFEBEBEB)
            }

            object OfferteColors {
                val color1 = Color(0xFF0C9AF0)
            }

            object TestMobileSignalColors {
                val color1 = Color(0xFF016C77)
            }

            /**
             * The only place in the tree where plain Colors are constructor parameters. For
             * example, background can be replaced by copying down the chain, ending in
             * simulationSection.copy(background = Color.Black), while simulationResult stays the
             * singleton.
             */
            data class SimulationSection(
                val background: Color = Color(0xFF004A85),
                val bulletItemListDot: Color = Color(0xFF367BE8),
                val simulationResult: SimulationResultStyleColors = SimulationResultStyleColors
            ) {
                object SimulationResultStyleColors {
                    val color1 = Color(0xFF727272)
                    val color2 = Color(0xFFE40524)
                    val color3 = Color(0xFFFFC11A)
                    val color4 = Color(0xFF05B50C)
                }
            }

            object AlertTestLTE5GColors {
                val color1 = Color(0xFF0FA541)
                val color2 = Color(0xFFCBD3CD)
            }

            object AlertTestNavColors {
                val color1 = Color(0xFFF7F7F7)
                val color2 = Color(0xFFC0D0C5)
            }
        }
    }

    /**
     * All four parameters are singleton objects, so every Button instance equals every other and
     * copy() cannot change its colours.
     */
    data class Button(
        val timButton: TimButtonColors = TimButtonColors,
        val timOutlinedButton: TimOutlinedButtonColors = TimOutlinedButtonColors,
        val roundedBlue: RoundedBlueColors = RoundedBlueColors,
        val roundedWhite: RoundedWhiteColors = RoundedWhiteColors
    ) {
        /**
         * Unlike TimOutlinedButtonColors, this object also holds a disabledContainerColor; its
         * container and content values match TimOutlinedButtonColors' but are separate constants.
         */
        object TimButtonColors {
            val containerColor = Color(0xFF122AC2)
            val contentColor = Color(0xFFEAE9E9)
            val disabledContainerColor = Color(0xFFD1D8FC)
        }

        object TimOutlinedButtonColors {
            val containerColor = Color(0xFF122AC2)
            val contentColor = Color(0xFFEAE9E9)
        }

        object RoundedBlueColors {
            val containerColor = Color(0xFF367BE8)
            val contentColor = Color(0xFFB9CEE3)
        }

        object RoundedWhiteColors {
            val containerColor = Color.White
            val contentColor = Color(0xFFC8C8C8)
        }
    }
}
