/*
 * Checks InputEvent and InputId: when an event counts as pressed for each kind of id, the toString
 * format for each kind, the Parcel round trip of an event, and the id-classification lookups.
 * Events are built through a small helper that sets only the X axis, so a single number decides
 * the pressed state.
 */
package com.ro.mapping.base.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtocolTest {

    /**
     * Puts x on the X axis and 0 on Y; for key ids this is the value that isPressing reads as the
     * flag.
     */
    private static InputEvent event(String id, int x) {
        InputEvent event = new InputEvent(id);
        event.setAxes((short) x, (short) 0);
        return event;
    }

    @Test
    public void isPressingUsesTheFlagForKeysAndTenPercentForAxesAndJoysticks() {
        // For key ids any nonzero value counts as pressed, negative included.
        assertTrue(event(InputId.A, 1).isPressing());
        assertTrue(event(InputId.KBD_ENTER, -1).isPressing());
        assertFalse(event(InputId.MOUSE_LEFT, 0).isPressing());
        // Ten percent of 32767 is 3276.7, so 3277 is the first axis value that counts as pressed.
        assertTrue(event(InputId.L2, 3277).isPressing());
        assertFalse(event(InputId.R2, 3276).isPressing());
        assertFalse(event(InputId.LEFT_JOYSTICK, -32767).isPressing());
        assertTrue(event(InputId.KBD_WASD, 32767).isPressing());
        // An event built with no id throws from isPressing.
        assertThrows(NullPointerException.class, () -> new InputEvent().isPressing());
    }

    @Test
    public void toStringFollowsTheKindOfId() {
        InputEvent key = new InputEvent(InputId.B);
        key.setPressing(true);
        assertEquals("B(PRESS)", key.toString());
        key.setPressing(false);
        assertEquals("B(RELEASE)", key.toString());
        InputEvent axis = new InputEvent(InputId.L2);
        axis.setValue((short) 1234);
        assertEquals("L2(1234)", axis.toString());
        InputEvent stick = new InputEvent(InputId.RIGHT_JOYSTICK);
        stick.setAxes((short) -5, (short) 32767);
        assertEquals("RIGHT_JOYSTICK(-5,32767)", stick.toString());
        // A mouse move prints only its id, with no value.
        assertEquals("MOUSE_MOVE", new InputEvent(InputId.MOUSE_MOVE).toString());
    }

    @Test
    public void inputEventSurvivesAParcel() {
        // Per the reads below, the four ints are fd, type, code and value.
        InputEvent event = new InputEvent(4, 3, 1, -9);
        event.id = InputId.LEFT_JOYSTICK;
        event.setAxes((short) -32767, (short) 12345);
        Parcel parcel = Parcel.obtain();
        event.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        InputEvent back = InputEvent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(event.toString(), back.toString());
        assertEquals(-32767, back.axisX());
        assertEquals(12345, back.axisY());
        assertEquals(4, back.fd);
        assertEquals(3, back.type);
        assertEquals(1, back.code);
        assertEquals(-9, back.value);
    }

    @Test
    public void idLookups() {
        // Every listed id is found, so the lists are sorted the way the searches expect.
        for (String id : InputId.joystickIds) assertTrue(id, InputId.isJoystickId(id) && !InputId.isKeyId(id));
        for (String id : InputId.keyIds) assertTrue(id, InputId.isKeyId(id) && !InputId.isAxisId(id));
        for (String id : InputId.axisIds) assertTrue(id, InputId.isAxisId(id) && !InputId.isKeyId(id));
        for (String id : InputId.gamepadKeyIds) assertTrue(id, InputId.isKeyId(id) && InputId.isGamepadId(id));

        // The lookups are case-sensitive, so a lowercase "a" is not a key.
        assertFalse(InputId.isKeyId("a"));
        assertFalse(InputId.isKeyId(InputId.MOUSE_MOVE));
        assertFalse(InputId.isJoystickId(InputId.L3));
        assertTrue(InputId.isKeyboardId(InputId.KBD_WASD));
        // Any id with the KBD_ prefix counts as keyboard, even one in no list.
        assertTrue(InputId.isKeyboardId("KBD_UNKNOWN"));
        assertFalse(InputId.isKeyboardId(InputId.MOUSE_LEFT));
        assertTrue(InputId.isMouseId(InputId.MOUSE_MOVE));
        assertFalse(InputId.isGamepadId(InputId.KBD_A));
        assertFalse(InputId.isGamepadId(InputId.MOUSE_BACK));
        // An id found in no list is still expected to count as gamepad.
        assertTrue(InputId.isGamepadId("UNKNOWN"));
        assertThrows(NullPointerException.class, () -> InputId.isKeyId(null));
    }
}
