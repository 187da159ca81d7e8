package com.welneria.framework.util;

/**
 * An enum whose constants are stored in XML files under a fixed value of their own.
 */
public interface XMLEnum {

  /**
   * The value written to the file for this constant.
   */
  String getXMLValue();

  /**
   * All constants of the enum, to find the one a stored value stands for.
   */
  Enum[] getXMLEnums();
}
