/*
 * Immutable value that pairs a position, as three doubles, with a textual address and a list of
 * address lines. The constructor rejects null for every reference field, so hashCode can call
 * hashCode on them directly without null checks. equals and hashCode cover all nine fields in the
 * same order, which keeps them consistent for use as map keys or in sets.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LocationInfo {

	/**
	 * Plain doubles with no range check, so any value, including NaN, is accepted.
	 */
	public final double latitude;
	public final double longitude;
	public final double altitude;
	public final String countryCode;
	public final String countryName;
	public final String province;
	public final String city;
	public final String district;
	/**
	 * The reference is stored as passed, so later changes the caller makes to that list show up
	 * here and in equals and hashCode.
	 */
	public final List<String> addressList;

	public LocationInfo(double latitude, double longitude, double altitude, String countryCode, String countryName, String province, String city, String district, List<String> addressList) {
		Intrinsics.checkNotNullParameter(countryCode, "countryCode");
		Intrinsics.checkNotNullParameter(countryName, "countryName");
		Intrinsics.checkNotNullParameter(province, "province");
		Intrinsics.checkNotNullParameter(city, "city");
		Intrinsics.checkNotNullParameter(district, "district");
		Intrinsics.checkNotNullParameter(addressList, "addressList");
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
		this.countryCode = countryCode;
		this.countryName = countryName;
		this.province = province;
		this.city = city;
		this.district = district;
		this.addressList = addressList;
	}

	public final List<String> getAddressList() {
		return this.addressList;
	}

	public final double getAltitude() {
		return this.altitude;
	}

	public final String getCity() {
		return this.city;
	}

	public final String getCountryName() {
		return this.countryName;
	}

	public final String getDistrict() {
		return this.district;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;}
		if (!(other instanceof LocationInfo)) {
			return false;}
		LocationInfo location = (LocationInfo) other;
		// Double.compare instead of == makes NaN equal to NaN and 0.0 unequal to -0.0, which
		// matches how Double.hashCode treats them.
		if (Double.compare(this.latitude, location.latitude) != 0) {
			return false;
		}
		if (Double.compare(this.longitude, location.longitude) != 0) {
			return false;
		}
		if (Double.compare(this.altitude, location.altitude) != 0) {
			return false;
		}
		// The string and list fields are compared with equals, so two instances built from
		// different but equal strings or lists are equal.
		if (!Intrinsics.areEqual(this.countryCode, location.countryCode)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.countryName, location.countryName)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.province, location.province)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.city, location.city)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.district, location.district)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.addressList, location.addressList)) {
			return false;
		}
		return true;
	}

	public final double getLatitude() {
		return this.latitude;
	}

	public final double getLongitude() {
		return this.longitude;
	}

	public final String getProvince() {
		return this.province;
	}

	@Override
	public int hashCode() {
		// Chains all fields with the usual multiplier 31, starting from the latitude hash.
		// Intermediate overflow simply wraps around, which is acceptable for a hash.
		return (((((((((((((((Double.hashCode(this.latitude) * 31) + Double.hashCode(this.longitude)) * 31) + Double.hashCode(this.altitude)) * 31) + this.countryCode.hashCode()) * 31) + this.countryName.hashCode()) * 31) + this.province.hashCode()) * 31) + this.city.hashCode()) * 31) + this.district.hashCode()) * 31) + this.addressList.hashCode();
	}

	@Override
	public String toString() {
		// Lists every field in declaration order and prints the address list with the list's own
		// toString.
		return "LocationInfo(latitude=" + this.latitude + ", longitude=" + this.longitude + ", altitude=" + this.altitude + ", countryCode=" + this.countryCode + ", countryName=" + this.countryName + ", province=" + this.province + ", city=" + this.city + ", district=" + this.district + ", addressList=" + this.addressList + ")";
	}
}
