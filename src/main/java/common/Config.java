/*
 * A class with no fields or methods; it holds no settings itself.
 */
package common;

public class Config {
}
