/*
 * Abstract base for beans whose subclasses announce property edits through one
 * PropertyChangeSupport that names this bean as the event source. Each subclass supplies its own
 * validate check.
 */
package com.welneria.framework.core;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Bean that reports changes of its properties and can check its own values.
 */
public abstract class ValidatedBean {

    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * PropertyChangeSupport sends no event when the old and new values are equal and non-null, so
     * setters can call this without comparing first.
     */
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    public abstract ValidationResult validate();
}
