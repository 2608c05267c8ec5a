/*
 * Gives read access to a model's attributes by integer id, along with a type name and a count.
 */
package com.obverio.model;

public interface AttributeSource {
    String getAttributeName(int id);

    Object getAttributeValue(int id);

    String getTypeName();

    int getAttributeCount();
}
