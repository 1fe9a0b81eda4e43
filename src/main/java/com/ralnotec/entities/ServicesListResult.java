/*
 * Groups a ServicesListStatus, a list of Servicio entries and an AppSaleStatus. Each is set and
 * read on its own with no checks, so any of them can be null. The class is not Parcelable.
 */
package com.ralnotec.entities;

import com.ralnotec.entities.enums.ServicesListStatus;

import java.util.List;

public class ServicesListResult {
  private ServicesListStatus status;
  private List<Servicio> services;
  private AppSaleStatus appSaleStatus;

  public ServicesListStatus getStatus() {
    return status;
  }

  public void setStatus(ServicesListStatus status) {
    this.status = status;
  }

  public List<Servicio> getServices() {
    return services;
  }

  public void setServices(List<Servicio> services) {
    this.services = services;
  }

    public AppSaleStatus getAppSaleStatus() {
        return appSaleStatus;
    }

    public void setAppSaleStatus(AppSaleStatus appSaleStatus) {
        this.appSaleStatus = appSaleStatus;
    }
}
