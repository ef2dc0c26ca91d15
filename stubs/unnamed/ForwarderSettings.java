// Replacement for the renamed settings object StateForwarder is built with and keeps; nothing
// reads it, so it carries no members.
package unnamed;

public final class ForwarderSettings {
}
