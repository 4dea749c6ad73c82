package com.ralrano.java.model;

import com.ralrano.java.annotation.EventName;
import com.ralrano.java.annotation.FieldName;
import com.ralrano.java.internal.RalranoCallBack;
import com.ralrano.java.internal.RalranoGame;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Class representing the event used for Ralrano analytics
 */
public class RalranoEvent {
    @SerializedName("eventName")
    private String name;
    @SerializedName("fieldsAndValues")
    private List<FieldValue> fieldsAndValues;

    /**
     * Create an empty event object
     * To create fields you can define them in your child event class and annotate them with @FieldName
     */
    public RalranoEvent() {
        // getDeclaredFields on the runtime class sees only fields declared in that subclass
        // itself, including static ones. If several fields carry @EventName, the last one read
        // sets the name.
        Field[] childFields = this.getClass().getDeclaredFields();
        try {
            for (Field field : childFields) {
                // This runs before the subclass's own field initializers, so an instance field
                // reads as its default (null) here and is read again on send. A static field
                // already holds its value.
                if (field.getAnnotation(EventName.class) != null) {
                    field.setAccessible(true);
                    name = (String) field.get(this);
                }
            }
        } catch (IllegalAccessException e) {
            // On failure the name keeps whatever was read before the exception.
            e.printStackTrace();
        }
    }

    /**
     * Send the event to Ralrano server
     * @return Response from Ralrano server
     */
    public final RalranoResponse<Void> send() {
        // Field values are read again on every send, so the current values go out. This replaces
        // any list given to setFieldsAndValues.
        initFieldsUsingAnnotations(this);
        return RalranoGame.sendEvent(this);
    }

    /**
     * Send the event to Ralrano server in background
     * @param callBack Callback will be called after course completes.
     */
    public void sendInBackground(RalranoCallBack<Void> callBack) {
        initFieldsUsingAnnotations(this);
        RalranoGame.sendEventAsync(this, callBack);
    }

    // inspects the child object of this class for fields annotated with @FieldName, and with
    // @EventName while the name is still null
    // These fields should be of type int; the annotation value is used as event field name
    private void initFieldsUsingAnnotations(RalranoEvent gameEventInstance) {
        List<FieldValue> tempFieldValues = new ArrayList<>();
        Field[] childFields = gameEventInstance.getClass().getDeclaredFields();
        try {
            for (Field field : childFields) {
                if (field.getAnnotation(FieldName.class) != null) {
                    field.setAccessible(true);
                    // getInt accepts int, short, byte and char fields. Any other type throws
                    // IllegalArgumentException, which this catch does not handle.
                    tempFieldValues.add(new FieldValue(field.getAnnotation(FieldName.class).value(),
                            field.getInt(gameEventInstance)));
                }
                // An instance field still read as null in the constructor; it holds its value now.
                if (name == null && field.getAnnotation(EventName.class) != null) {
                    field.setAccessible(true);
                    name = (String) field.get(gameEventInstance);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Assigned even after an access failure, keeping the entries gathered before it.
        fieldsAndValues = tempFieldValues;
    }

    // setter methods for vars
    public void setName(String name) {
        this.name = name;
    }
    public void setFieldsAndValues(List<FieldValue> fieldsAndValues) {
        this.fieldsAndValues = fieldsAndValues;
    }

    // getter methods for vars
    public String getName() {
        return this.name;
    }

    public List<FieldValue> getFieldsAndValues() {
        return fieldsAndValues;
    }

    /**
     * One name/value pair of an event. Two pairs are equal when both the name and the int value
     * match.
     */
    public static final class FieldValue {
        private String fieldName;
        private int value;

        public FieldValue(String name, int fieldValue) {
            super();
            this.fieldName = name;
            this.value = fieldValue;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            FieldValue that = (FieldValue) o;

            if (value != that.value) return false;
            // Null-safe name comparison: two null names count as equal.
            return !(fieldName != null ? !fieldName.equals(that.fieldName) : that.fieldName != null);

        }
    }
}
