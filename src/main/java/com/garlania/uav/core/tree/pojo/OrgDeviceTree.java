/*
 * Tree subclass with no fields of its own; TreeMapper's organization and device queries both
 * return it.
 */
package com.garlania.uav.core.tree.pojo;

import lombok.Data;

@Data
public class OrgDeviceTree extends Tree {
}
