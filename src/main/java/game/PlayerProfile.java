/*
 * Describes the player at one seat: id, kind, name, uid and the ready and afk flags, all saved and
 * restored under fixed keys. Seat embeds a profile and asks getEffectiveType whether the seat is
 * human.
 */
package game;

import persistence.Persistent;
import persistence.Reader;
import persistence.Writer;

public final class PlayerProfile implements Persistent {
    public String uid;
    public int id;
    public PlayerKind type;
    public boolean ready;
    public String name;
    public boolean afk;

    public PlayerProfile(int id, PlayerKind type) {
        this.id = id;
        this.type = type;
        this.ready = false;
        this.name = "";
        this.afk = false;
    }

    @Override
    public final void write(Writer writer) {
        // These keys must match the ones read below. The enum is written as a value and read back
        // through its name with valueOf.
        writer.key = "id";
        writer.writeValue(id);

        writer.key = "type";
        writer.writeValue(type);

        writer.key = "name";
        writer.writeValue(name);

        writer.key = "uid";
        writer.writeValue(uid);

        writer.key = "ready";
        writer.writeValue(ready);

        writer.key = "afk";
        writer.writeValue(afk);
    }

    @Override
    public final boolean read(Reader reader, GameFactory factory, Game object) {
        // The casts unbox directly, so a stored value of another type throws ClassCastException
        // instead of leaving a default.
        id = (int) reader.get("id");
        type = PlayerKind.valueOf(reader.get("type").toString());
        name = (String) reader.get("name");
        uid = (String) reader.get("uid");
        ready = (boolean) reader.get("ready");
        afk = (boolean) reader.get("afk");

        return true;
    }

    public final void setAfk(boolean afk) {
        this.afk = afk;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final PlayerKind getEffectiveType(){
        // Un joueur réseau pas encore prêt est joué comme un bot
        if (type == PlayerKind.NETWORK && !ready) return PlayerKind.BOT;
        return type;
    }
}
