// Stand-in for Mojang's DataFixerUpper (not Mojang's code): names the type of a stored value; the
// stand-in value store keeps values as they are.
package com.mojang.serialization;

public interface Codec<A> {
}
