// Stand-in for the vivo ad SDK's location value (com.vivo.mobilead.model.VLocation): only used as a type.
package com.vivo.mobilead.model;

public class VLocation {
}
