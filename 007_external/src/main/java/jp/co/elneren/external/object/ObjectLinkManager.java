/*
 * Static one-to-one registry between substances and their avatars, guarded by synchronizing on the
 * map. linkObject can be repeated harmlessly for the same pair, but throws RuntimeException when
 * either side is already linked to something else. getObject finds a substance by a linear
 * identity search over the avatars.
 */
package jp.co.elneren.external.object;

import java.util.HashMap;
import java.util.Map;

import jp.co.elneren.external.object.avatar.AvatarIF;

public class ObjectLinkManager {

	private static Map<Object, AvatarIF> _objMap = new HashMap<>();

	public static void linkObject(Object substance, AvatarIF avatar) {
		synchronized (_objMap) {
			if (_objMap.containsKey(substance)) {
				if (_objMap.get(substance) == avatar) {
					return;
				}
				else {
					throw new RuntimeException();
				}

			}
			else {
				if(_objMap.containsValue(avatar)){
					throw new RuntimeException();
				}
				_objMap.put(substance, avatar);
			}
		}
	}

	public static AvatarIF getAvatar(Object substance) {
		synchronized (_objMap) {
			return _objMap.get(substance);
		}
	}

    public static Object getObject(AvatarIF avatar){
        synchronized(_objMap){
            for(Map.Entry<Object, AvatarIF> entry: _objMap.entrySet()){
                if(entry.getValue() == avatar){
                    return entry.getKey();
                }
            }
        }
        return null;
    }

	public static void remove(AvatarIF avatar){
		synchronized (_objMap) {
			// getObject runs inside this lock, which works because Java monitors are reentrant. An
			// unlinked avatar yields a null key.
			_objMap.remove(getObject(avatar));
		}
	}
}
