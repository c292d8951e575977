/*
 * Checks that PhoneNumberValidator accepts ten bare digits and rejects a plus prefix, a hyphen,
 * nine or eleven digits, an empty string and null.
 */
package com.dalvetix.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberValidatorTest {
    private final PhoneNumberValidator validator = PhoneNumberValidator.INSTANCE;

    @Test
    public void tenDigitsAreValid() {
        assertTrue(validator.isValidNumber("9876543210"));
    }

    @Test
    public void prefixesSeparatorsAndWrongLengthsAreRejected() {
        assertFalse(validator.isValidNumber("+919876543210"));
        assertFalse(validator.isValidNumber("98765-43210"));
        // Nine and eleven digits fall on either side of the one length accepted.
        assertFalse(validator.isValidNumber("987654321"));
        assertFalse(validator.isValidNumber("98765432101"));
    }

    @Test
    public void emptyOrMissingNumberIsRejected() {
        assertFalse(validator.isValidNumber(""));
        assertFalse(validator.isValidNumber(null));
    }
}
